/*
 * Holds one home-screen tool's label, route, icon and ordering key; compareTo looks at order only,
 * so two tools with equal order compare as equal whatever their names.
 */
package com.melmerix.tools.home.manager;

/**
 * One tool on the home screen: its label, route, icon and place. Sorted by order, smallest first.
 */
public class Function implements Comparable<Function> {

    private String name;
    private String path;
    private int icon;
    private int order;
    private boolean hide;

    public Function(String name, String path, int icon, int order) {
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isHide() {
        return hide;
    }

    @Override
    public int compareTo(Function other) {
        // Integer.compare can't overflow, unlike subtracting the two orders.
        return Integer.compare(order, other.order);
    }
}
