package cn.net.liantigou.pdu;

import cn.net.liantigou.pdu.cmd.Cmd;
import cn.net.liantigou.pdu.dp.DataPool;

/**
 * The two framework singletons: the data pool and the command runner.
 */
public final class Pdu {
    public static final DataPool dp = new DataPool();
    public static final Cmd cmd = new Cmd();

    private Pdu() {
    }
}
