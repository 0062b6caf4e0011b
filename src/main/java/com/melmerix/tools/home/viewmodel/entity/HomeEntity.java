/*
 * Holds a single public name string with no behaviour.
 */
package com.melmerix.tools.home.viewmodel.entity;

public class HomeEntity {

    public String name;

}
