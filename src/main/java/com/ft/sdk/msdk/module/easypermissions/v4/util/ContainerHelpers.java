/*
 * Sizing and search helpers for sorted int arrays, plus shared empty arrays.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.util;

class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            // Picks the smallest 2^i minus 12 that fits need: need 21 skips 4 and 20 and gets 52,
            // and idealIntArraySize(6) asks for 24 bytes and gets 52 / 4 = 13.
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    /**
     * 在前 size 个有序元素中二分查找；找不到时返回插入位置的按位取反
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum without it turning negative. Example: [2,5,9],
            // size 3, value 7 ends with lo 2 and returns -3, and ~(-3) = 2 is the slot.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
