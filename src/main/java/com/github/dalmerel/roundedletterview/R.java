package com.github.dalmerel.roundedletterview;

public final class R {

    public static final class attr {
        public static final int rlv_backgroundColorValue = 2130969124;
        public static final int rlv_titleColor = 2130969125;
        public static final int rlv_titleSize = 2130969126;
        public static final int rlv_titleText = 2130969127;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int RoundedLetterView_rlv_backgroundColorValue = 0;
        public static final int RoundedLetterView_rlv_titleColor = 1;
        public static final int RoundedLetterView_rlv_titleSize = 2;
        public static final int RoundedLetterView_rlv_titleText = 3;
        public static final int[] RoundedLetterView = {2130969124, 2130969125, 2130969126, 2130969127};

        private styleable() {
        }
    }

    private R() {
    }
}
