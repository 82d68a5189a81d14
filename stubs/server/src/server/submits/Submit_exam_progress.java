package server.submits;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Submit;
import server.units.Exam_doexam;

/**
 * submit_exam_progress (queued by the exam's answering page): the attempt begun, kept until the
 * exam is handed in.
 */
public class Submit_exam_progress extends Submit {
    @Override
    public void handle(Call c, String queue, JSONObject data) {
        if (c.user() != null) {
            Exam_doexam.progress(c, data);
        }
    }
}
