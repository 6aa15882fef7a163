/*
 * Fills one, two or three SelectorWheelView wheels from string arrays, sets each wheel's centered
 * item, and reads the centered positions back. The number of wheels is fixed at construction, and
 * a layout must provide views with the ids first, second and third. setPicker looks those views
 * up, so setCyclic and getSelecor work only after setPicker has run.
 */
package com.albetia.fullhelp.view;

import android.view.View;

import com.albetia.fullhelp.R;

import java.util.Map;

public class WheelSelector {
    /**
     * The wheel count defaults to three. Values other than 1 to 3 fill no wheel and set a text
     * size of 0.
     */
    private int wheelCount = 3;
    private View view;
    private SelectorWheelView first;
    private SelectorWheelView second;
    private SelectorWheelView third;

    public WheelSelector(View view) {
        this.view = view;
        // This only stores the view. The wheels are found later, in setPicker.
        setView(view);
    }

    public WheelSelector(View view, int wheelCount) {
        this.view = view;
        this.wheelCount = wheelCount;
        setView(view);
    }


    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Both maps are keyed by wheel index 0 to wheelCount - 1, and each needs an entry for every
     * wheel in use. A missing key throws when it is read or unboxed.
     */
    public void setPicker(Map<Integer, String[]> listMap, Map<Integer, Integer> selectionMap) {
        first = (SelectorWheelView) view.findViewById(R.id.first);
        second = (SelectorWheelView) view.findViewById(R.id.second);
        third = (SelectorWheelView) view.findViewById(R.id.third);
        switch (wheelCount) {
            case 1:
                first.setVisibility(View.VISIBLE);
                for (int i = 0; i < listMap.get(0).length; i++) {
                    first.addData(listMap.get(0)[i]);
                }
                first.setCenterItem(selectionMap.get(0));
                break;
            case 2:
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.VISIBLE);
                for (int i = 0; i < listMap.get(0).length; i++) {
                    first.addData(listMap.get(0)[i]);
                }
                for (int i = 0; i < listMap.get(1).length; i++) {
                    second.addData(listMap.get(1)[i]);
                }
                first.setCenterItem(selectionMap.get(0));
                second.setCenterItem(selectionMap.get(1));
                break;
            case 3:
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.VISIBLE);
                third.setVisibility(View.VISIBLE);
                for (int i = 0; i < listMap.get(0).length; i++) {
                    first.addData(listMap.get(0)[i]);
                }
                for (int i = 0; i < listMap.get(1).length; i++) {
                    second.addData(listMap.get(1)[i]);
                }
                for (int i = 0; i < listMap.get(2).length; i++) {
                    third.addData(listMap.get(2)[i]);
                }
                first.setCenterItem(selectionMap.get(0));
                second.setCenterItem(selectionMap.get(1));
                third.setCenterItem(selectionMap.get(2));
                break;
        }
        // Text gets smaller as more wheels share the width: 20 for one, 18 for two, 16 for three.
        // All three views must exist even when some are hidden, because the size is set on each
        // one.
        int textSize = 0;
        switch (wheelCount) {
            case 1:
                textSize = 20;
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                break;
            case 2:
                textSize = 18;
                third.setVisibility(View.GONE);
                break;
            case 3:
                textSize = 16;
                break;
        }
        first.setTextSize(textSize);
        second.setTextSize(textSize);
        third.setTextSize(textSize);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        first.setCircle(cyclic);
        second.setCircle(cyclic);
        third.setCircle(cyclic);
    }

    /**
     * The returned array has wheelCount entries, one per wheel in order, each holding that wheel's
     * centered position.
     */
    public int[] getSelecor() {
        int[] selectPosi = new int[wheelCount];
        switch (wheelCount) {
            case 1:
                selectPosi[0] = first.getCenterPosi();
                break;
            case 2:
                selectPosi[0] = first.getCenterPosi();
                selectPosi[1] = second.getCenterPosi();
                break;
            case 3:
                selectPosi[0] = first.getCenterPosi();
                selectPosi[1] = second.getCenterPosi();
                selectPosi[2] = third.getCenterPosi();
                break;
        }
        return selectPosi;
    }
}
