package com.mbridge.msdk.out;

/** Stand-in for Mintegral's reward info of a closed ad. */
public class RewardInfo {

    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
