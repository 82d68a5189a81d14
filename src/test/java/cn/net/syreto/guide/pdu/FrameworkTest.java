/*
 * Exercises the framework layer the app's units run on: the DataPool's dotted paths, string
 * expressions and saved state, then the openUnit and closeUnit commands and a unit's server
 * construct modes. Each test drives Pdu.cmd.run from a page taken from AppTestBase helpers
 * (firstPage, top, settle, toast) and checks the entries TestPage writes to its log. open builds
 * the openUnit param (unitKey, action, options) and hands back the page that settle() yields.
 */
package cn.net.syreto.guide.pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.dp.DataPool;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.units.test_a.TestPage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FrameworkTest extends AppTestBase {

    @Test
    public void dataPoolPathsAndStrings() {
        DataPool dp = Pdu.dp;
        // Setting a path to a JSON string stores it as an object, so deeper paths reach its
        // fields, and a number reads back as its text ("3").
        dp.set("p.user.profile", "{\"nickname\":\"Tom\",\"age\":3}");
        assertEquals("Tom", dp.get("p.user.profile.nickname"));
        assertEquals("3", dp.get("p.user.profile.age"));
        // A path through missing nodes reads as an empty string, while getJsonObject of a missing
        // node gives null.
        assertEquals("", dp.get("p.user.none.deeper"));
        assertNull(dp.getJsonObject("p.none"));
        // The test expects a change to the returned object to leave the pool alone: the nickname
        // still reads Tom.
        dp.getJsonObject("p.user.profile").put("nickname", "changed");
        assertEquals("Tom", dp.get("p.user.profile.nickname"));
        // Setting a path to null drops the key, so the profile then serialises with nickname only.
        dp.set("p.user.profile.age", null);
        assertEquals("{\"nickname\":\"Tom\"}", dp.get("p.user.profile"));

        // updateNode keeps strings as strings and leaves the pool alone
        String param = dp.updateNode("{\"unitKey\":\"x\"}", "options.constructParam.wv", "{\"url\":\"u\"}");
        // The value is put at the dotted path inside the given param, and the JSON text given as
        // the value stays a string rather than becoming an object.
        assertTrue(JSON.parseObject(param).getJSONObject("options").getJSONObject("constructParam").get("wv") instanceof String);
        // Text that is not JSON starts from an empty object: "bad" with a.b set to 2 gives
        // {"a":{"b":2}}.
        assertEquals("{\"a\":{\"b\":2}}", dp.updateNode("bad", "a.b", 2));

        // Quoted text comes back without its quotes; unquoted text is trimmed and read as a pool
        // path; braces embed a path inside text; a colour code passes through; a quoted path
        // starting with / gets Api.origin() in front.
        assertEquals("abc", dp.str("'abc'"));
        assertEquals("Tom", dp.str(" p.user.profile.nickname "));
        assertEquals("你好Tom!", dp.str("你好{p.user.profile.nickname}!"));
        assertEquals("#FF8800", dp.str("#FF8800"));
        assertEquals(Api.origin() + "/img/a.png", dp.str("'/img/a.png'"));

        // every set is saved: a pool loaded again from the files holds it
        DataPool again = new DataPool();
        // A new pool initialised from the application sees the earlier set, so each set is written
        // out as it happens.
        again.init(RuntimeEnvironment.getApplication());
        assertEquals("Tom", again.get("p.user.profile.nickname"));
    }

    private TestPage open(Activity from, String unitKey, String action, String options) {
        JSONObject p = new JSONObject();
        p.put("unitKey", unitKey);
        p.put("action", action);
        p.put("options", JSON.parse(options));
        Pdu.cmd.run(from, "openUnit", p.toJSONString());
        return (TestPage) settle();
    }

    @Test
    public void openUnitShowsItsPageWithUnitAndRunsAction() {
        Activity portal = firstPage();
        // The unit's stored data (data.y) is merged with the unitData pairs from the options
        // (data.x), giving the "local" entry checked below.
        Pdu.dp.set("u.test_a", "{\"data\":{\"y\":\"2\"}}");
        TestPage page = open(portal, "test_a", "ping",
                "{\"constructParam\":{\"no\":\"7\"},\"unitData\":[{\"k\":\"data.x\",\"v\":\"1\"}]}");
        assertEquals("test_a", page.unit.unitKey);
        assertEquals("{\"no\":\"7\"}", page.unit.constructParam);
        // Two entries in order: the local construct with the merged data, then the action.
        assertEquals(2, page.log.size());
        assertEquals(JSON.parse("{\"data\":{\"y\":\"2\",\"x\":\"1\"}}"), JSON.parse(page.log.get(0).substring("local ".length())));
        assertEquals("ping", page.log.get(1));

        // An unknown unitKey only shows a toast; the current page stays on top.
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"no_such_unit\"}");
        assertEquals("该功能暂未开放", toast());
        assertTrue(top() == page);
    }

    @Test
    public void closeUnitReloadsThePageBelow() {
        TestPage a = open(firstPage(), "test_a", "", "{}");
        TestPage b = open(a, "test_b", "", "{}");
        // Cleared so that the only entry left after closing b is the reload.
        a.log.clear();
        // closeUnit with action reload finishes b, and a, back on top, logs "reload" followed by
        // the options as JSON.
        Pdu.cmd.run(b, "closeUnit", "{\"action\":\"reload\",\"options\":{\"refresh\":\"success\"}}");
        assertTrue(b.isFinishing());
        assertTrue(settle() == a);
        assertEquals(Arrays.asList("reload {\"refresh\":\"success\"}"), a.log);
    }

    @Test
    public void serverConstructAsyncSyncAndFailure() throws Exception {
        Activity portal = firstPage();
        // Server construct without a mode: a local entry with empty data first, then the server's
        // answer when it arrives.
        TestPage async = open(portal, "test_a", "", "{\"construct\":\"Server\"}");
        assertEquals(2, async.log.size());
        assertEquals("local ", async.log.get(0));
        assertTrue(async.log.get(1), async.log.get(1).startsWith("server  {\"rt\":{\"s\":true"));

        // With constructMode Sync only the server entry is logged, and the loading view is hidden
        // once it has come.
        TestPage sync = open(async, "test_b", "", "{\"construct\":\"Server\",\"constructMode\":\"Sync\"}");
        assertEquals(1, sync.log.size());
        assertTrue(sync.log.get(0).startsWith("server "));
        assertFalse(sync.loading.isShow());

        // With the server down a construct run again logs "fail" with the network error text as
        // its last entry.
        serverDown();
        sync.constructUnitData();
        settle();
        assertEquals("fail 网络错误", sync.log.get(sync.log.size() - 1));
    }
}
