package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class ResultCallbackWrapper extends AdCallback {
    public final AdCallback callback;
    public boolean successReported = false;
    public boolean finished=false;

    public ResultCallbackWrapper(AdCallback adCallback) {
        this.callback = adCallback;
    }

    @Override
    public void result(int i) {
        try{
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                if (6 == i) {
                    if (!successReported) {
                        successReported = true;
                        finished = true;
                        adCallback.result(i);
                    }
                } else {
                    adCallback.result(i);
                }
                if (
                        3 == i ||
                      2 == i ||
                            7 == i
                ) {
                    if(!finished){
                        successReported = true;
                        finished = true;
                        this.callback.result(8);
                    }
                }
            }
        }catch (Throwable ex){

        }
    }
}
