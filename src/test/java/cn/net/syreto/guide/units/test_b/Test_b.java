package cn.net.syreto.guide.units.test_b;

import cn.net.syreto.guide.units.test_a.Test_a;

/** A second test unit, to stack one unit on another. */
public class Test_b extends Test_a {
    public Test_b() {
        unitKey = "test_b";
    }
}
