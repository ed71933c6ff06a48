/*
 * Span sizes for the home scenery grid.
 */
package com.rallevel.dddy.fragment;

class HomeSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup{
    final HomeMessageHandler handler;

    HomeSpanSizeLookup(HomeMessageHandler handler){
        this.handler=handler;
    }

    // 列表末尾的一项占两列
    @Override
    public int getSpanSize(int i) {
        // With 6 scenery items, position 6 gets 2 spans and positions 0 to 5 get 1.
        return i == handler.fragment.sceneryInfos.size() ? 2 : 1;
    }
}
