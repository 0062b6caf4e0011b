package com.melmerix.tools.relationship.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Utils {

    /**
     * Returns the asset's lines joined with no separators, so line breaks are dropped.
     */
    public static String getFromAssets(Context context, String fileName) {
        String myJsonStr = "";
        // If opening or reading fails, the trace is printed and whatever was read so far is
        // returned (empty if open failed). The asset is closed either way.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                context.getResources().getAssets().open(fileName)))) {
            while (true) {
                String line = bufReader.readLine();
                if (line == null)
                    break;
                myJsonStr += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myJsonStr;
    }
}
