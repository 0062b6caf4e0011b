/*
 * Keeps one process-wide list of cities. load is synchronized on the manager and returns at once
 * when done, so every getter calls it. During the background load a getter blocks on the lock, and
 * without init the first getter reads the file on its own thread. The list is published read-only.
 */
package lib.salary.core.data.calc;

import android.content.Context;

import com.melmerix.tools.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.salary.core.data.model.City;

/**
 * The salary calculator's cities, read from the asset cities.csv (a header line, then one city a
 * line). init loads them on a background thread; a getter called before that has finished waits
 * for it, or loads them itself when init never ran.
 */
public class CityManager {
    private static final String CITY_ASSET = "cities.csv";

    private static CityManager sInstance;

    private final Context mContext;
    private List<City> mCities = Collections.emptyList();
    private volatile boolean mLoaded;

    private CityManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CityManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityManager(context);
        }
        return sInstance;
    }

    /**
     * Each call starts a new thread; later ones find mLoaded set and return.
     */
    public void init(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, "city-loader").start();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    private synchronized void load() {
        if (mLoaded) {
            return;
        }
        List<City> cities = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(mContext.getAssets().open(CITY_ASSET), "UTF-8"))) {
            // Reads and drops the header line; an empty file leaves the list empty.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // String.split drops trailing empty fields, so a row ending in blanks yields
                    // fewer fields than City reads, and the row fails there.
                    cities.add(new City(line.split(",")));
                }
            }
        } catch (IOException e) {
            // Nothing catches this on the loader thread; mLoaded stays false, so a later getter
            // reads the file again and receives the exception.
            throw new IllegalStateException("cannot read " + CITY_ASSET, e);
        }
        mCities = Collections.unmodifiableList(cities);
        mLoaded = true;
    }

    public List<City> getCities() {
        load();
        return mCities;
    }

    public City getCity(int index) {
        // Out-of-range indexes throw IndexOutOfBoundsException.
        return getCities().get(index);
    }

    /**
     * The position of the city in getCities, or -1.
     */
    public int indexOfCity(City city) {
        // City keeps Object's equality, so only an instance taken from this list is found.
        return getCities().indexOf(city);
    }

    /**
     * The city of that name, or null when there is none.
     */
    public City getCityByName(String name) {
        for (City city : getCities()) {
            if (city.getName().equals(name)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The city's default housing-fund rate as the text of its accumulation_rate entry.
     */
    public String getAccumulationRate(City city) {
        return mContext.getResources().getStringArray(R.array.accumulation_rate)[city.getAccumulationRate()];
    }
}
