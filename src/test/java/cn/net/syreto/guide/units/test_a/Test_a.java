package cn.net.syreto.guide.units.test_a;

import cn.net.syreto.guide.pdu.utils.BaseUnit;

/**
 * A unit for the framework's tests (found by the units.<key>.<Key> rule): pushed on the stack,
 * built locally unless the options say otherwise, shown on TestPage.
 */
public class Test_a extends BaseUnit {
    public Test_a() {
        unitKey = "test_a";
        animat = true;
        construct = "Local";
        constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return TestPage.class;
    }
}
