// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): a numbered tracking event.
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    final int num;

    private OneTrackNumBean(int num) {
        this.num = num;
    }

    public static class Builder {
        private int num;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(num);
        }
    }
}
