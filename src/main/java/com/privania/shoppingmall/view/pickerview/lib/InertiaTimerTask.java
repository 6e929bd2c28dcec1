/*
 * Advances a WheelView fling by one step per run: it moves totalScrollY by the current velocity,
 * lowers the velocity's magnitude by 20 and sends handler message 1000. Once the velocity is
 * within ±20 it calls cancelFuture and sends 2000 instead.
 */
package com.privania.shoppingmall.view.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    //速度
    final float velocityY;
    //当前速度
    float currentVelocity = Integer.MAX_VALUE;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // A truncated hundredth of the velocity: 2000 moves 20, so a fling from 2000 takes 99
        // moving steps before the check at 20 stops it.
        int dy = (int) (currentVelocity * 10F / 1000F);
        loopView.totalScrollY -= dy;
        if (!loopView.isLoop) {
            float itemHeight = loopView.maxTextHeight * 1.4F;
            if (loopView.totalScrollY <= (int) ((float) (-loopView.initPosition) * itemHeight)) {
                // At either end of a non-looping wheel the scroll is pinned and the velocity set
                // to ±40, which the decrement below makes ±20, so the next run stops without
                // moving.
                currentVelocity = 40F;
                loopView.totalScrollY = (int) ((float) (-loopView.initPosition) * itemHeight);
            } else if(loopView.totalScrollY >= (int) ((float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight)) {
                loopView.totalScrollY = (int) ((float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
