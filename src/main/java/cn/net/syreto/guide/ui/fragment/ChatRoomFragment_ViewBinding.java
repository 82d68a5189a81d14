/*
 * Butter Knife binding for ChatRoomFragment: the constructor finds each bound id in the source
 * view, assigns it to the fragment's field, and routes text_panel clicks to onClick through a
 * debouncing listener. unbind clears those fields and the listener, and may run only once per
 * binding.
 */
package cn.net.syreto.guide.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.syreto.guide.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  private View textPanelView;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.ervChat = Utils.findRequiredViewAsType(source, R.id.erv_chat, "field 'ervChat'", EasyRecyclerView.class);
    target.rlChatRoom = Utils.findRequiredViewAsType(source, R.id.rl_chat_room, "field 'rlChatRoom'", RelativeLayout.class);
    target.llChatInput = Utils.findRequiredViewAsType(source, R.id.ll_chat_input, "field 'llChatInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_panel, "field 'textPanel' and method 'onClick'");
    target.textPanel = Utils.castView(view, R.id.text_panel, "field 'textPanel'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the fragment field is cleared.
    textPanelView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    // Nulling target below makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervChat = null;
    target.rlChatRoom = null;
    target.llChatInput = null;
    target.textPanel = null;
    target.tvHint = null;
    target.underline = null;

    textPanelView.setOnClickListener(null);
    textPanelView = null;
  }
}
