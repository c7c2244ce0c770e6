package com.ralletix.lifedone.utils;

import java.util.Random;

public class AdUtil {

    private static final int TOTAL_CHANCES = 3; // 总的可能性范围
    private static final int TRUE_CHANCE = 1;   // true 的可能性
    private static final int FALSE_CHANCE = 2;  // false 的可能性
    private static final Random RANDOM = new Random();

    /**
     * Returns true about one call in three: nextInt(3) + 1 gives 1 to 3, and only 1 passes.
     */
    public static boolean isShowAd() {
        // 生成 1 到 TOTAL_CHANCES 之间的随机数
        int randomNumber = RANDOM.nextInt(TOTAL_CHANCES) + 1;
        // 设置 true 和 false 的概率
        return randomNumber <= TRUE_CHANCE;
    }

}
