/*
 * Lets an object expose a display string that callers can read and replace.
 */
package com.melmerix.tools.biz_houseloans.bean;

public interface IUIShowText{
    String getShowText();
    void setShowText(String text);
}
