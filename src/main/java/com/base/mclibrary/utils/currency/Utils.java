package com.base.mclibrary.utils.currency;

import java.util.List;

public class Utils {

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }
}
