/*
 * Builds the asset URIs of the gallery pictures, three per category. getData, getData2 and
 * getData3 return categories 1, 2 and 3, each as a new list.
 */
package com.quamedex.vzadgbtmfkp.ousyx.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's three categories, each a few images shipped in assets/gallery.
 */
public class ImageModel {
    public static List<String> getData() {
        return category(1);
    }

    public static List<String> getData2() {
        return category(2);
    }

    public static List<String> getData3() {
        return category(3);
    }

    private static List<String> category(int category) {
        List<String> list = new ArrayList<>();
        // For category 2 this gives the names 2_1.png, 2_2.png and 2_3.png.
        for (int i = 1; i <= 3; i++) {
            list.add("file:///android_asset/gallery/" + category + "_" + i + ".png");
        }
        return list;
    }
}
