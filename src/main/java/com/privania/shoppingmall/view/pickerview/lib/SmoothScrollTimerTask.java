/*
 * Eases a WheelView by a given pixel offset over repeated runs, moving totalScrollY a little each
 * time and sending handler message 1000 to redraw. Once at most 1 px remains, it pins a
 * non-looping wheel between its first and last item, calls cancelFuture and sends 3000.
 */
package com.privania.shoppingmall.view.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    //运动的偏移量 内部属性
    int offset;
    //偏移量？ 内部属性
    int realTotalOffset;
    int realOffset;

    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        super();
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks the first run, which copies offset into the remaining distance.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }


    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份，按10个阶级来滚动
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            if (!loopView.isLoop) {
                //非循环模式
                //需要作特殊处理，不能让滚动到头，也不能让滚动到尾，头尾会正好落在字中间
                float itemHeight = loopView.maxTextHeight * 1.4F;
                if (loopView.totalScrollY <= (int) ((float) (-loopView.initPosition) * itemHeight)) {
                    loopView.totalScrollY = (int) ((float) (-loopView.initPosition) * itemHeight);
                    loopView.handler.sendEmptyMessage(1000);//重绘
                } else if (loopView.totalScrollY >= (int) ((float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight)) {
                    loopView.totalScrollY = (int) ((float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight);
                    loopView.handler.sendEmptyMessage(1000);//重绘
                }
            }
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);//重绘
            realTotalOffset -= realOffset;
        }
    }

}
