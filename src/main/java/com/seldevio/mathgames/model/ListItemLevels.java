/*
 * Carries one level's range labels, one text field for each slot from range_0 to range_5.
 * DataProviderLevels fills them from the same index of its six arrays. The values are display text
 * such as "1 - 10"; nothing here parses them or checks that they are set.
 */
package com.seldevio.mathgames.model;

public class ListItemLevels {

    private String range_0;
    private String range_1;
    private String range_2;
    private String range_3;
    private String range_4;
    private String range_5;

    public String getRange_0() {
        return range_0;
    }

    public void setRange_0(String range_0) {
        this.range_0 = range_0;
    }

    public String getRange_1() {
        return range_1;
    }

    public void setRange_1(String range_1) {
        this.range_1 = range_1;
    }

    public String getRange_2() {
        return range_2;
    }

    public void setRange_2(String range_2) {
        this.range_2 = range_2;
    }

    public String getRange_3() {
        return range_3;
    }

    public void setRange_3(String range_3) {
        this.range_3 = range_3;
    }

    public String getRange_4() {
        return range_4;
    }

    public void setRange_4(String range_4) {
        this.range_4 = range_4;
    }

    public String getRange_5() {
        return range_5;
    }

    public void setRange_5(String range_5) {
        this.range_5 = range_5;
    }

}
