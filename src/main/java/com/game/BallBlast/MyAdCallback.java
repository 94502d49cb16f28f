/*
 * Abstract result with two outcomes; subclasses must implement both.
 */
package com.game.BallBlast;

public abstract class MyAdCallback {
    public abstract void onSuccess();

    public abstract void onFailed();
}
