/*
 * Header of the task detail screen. It shows the order number, urgency, status text and up to two
 * contacts. Depending on the task's status code, each contact's address, name, phone and distance
 * are shown in full or masked, and the phone, time, assign and route buttons are enabled or
 * disabled to match. Placeholders then replace empty data, and the second address row with its
 * dots and joining line appears only when a second contact exists. Taps on the status and the four
 * buttons are passed to the listener.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.common.bean.Contact;
import com.minetia.com.common.bean.Task;

public class TaskDetailHeaderView extends FrameLayout {

  @BindView(R.id.iv_urgent) ImageView urgentImage;
  @BindView(R.id.iv_overtime) ImageView overtimeImage;
  @BindView(R.id.tv_number) TextView numberText;
  @BindView(R.id.tv_status) TextView statusText;
  @BindView(R.id.tv_address) TextView addressText;
  @BindView(R.id.tv_client) TextView clientText;
  @BindView(R.id.tv_distance) TextView distanceText;
  @BindView(R.id.tv_address2) TextView address2Text;
  @BindView(R.id.tv_client2) TextView client2Text;
  @BindView(R.id.tv_distance2) TextView distance2Text;
  @BindView(R.id.iv_dot1) ImageView dot1;
  @BindView(R.id.iv_dot2) ImageView dot2;
  @BindView(R.id.iv_dot_line) ImageView dotLine;

  @BindView(R.id.cl_address2) ViewGroup address2View;

  private TaskDetailHeaderListener mListener;

  public interface TaskDetailHeaderListener {
    void lookForTaskNodes();
    void updateTaskTime();
    void assignTask();
    void phoneToClient();
    void routeToClient();
  }

  public void setListener(TaskDetailHeaderListener listener) {
    mListener = listener;
  }

  Context mContext;

  public TaskDetailHeaderView(Context context) {
    this(context, null);
  }

  public TaskDetailHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;

    View view = inflate(context, R.layout.include_task_detail_header, this);
    ButterKnife.bind(view);
  }

  /**
   * Each click handler does nothing while no listener is set.
   */
  @OnClick(R.id.tv_status) void clickStatus() {
    if (mListener != null) {
      mListener.lookForTaskNodes();
    }
  }

  @OnClick(R.id.btn_time) void updateTime() {
    if (mListener != null) {
      mListener.updateTaskTime();
    }
  }

  @OnClick(R.id.btn_assign) void assignTask() {
    if (mListener != null) {
      mListener.assignTask();
    }
  }

  @OnClick(R.id.btn_phone) void phoneToClient() {
    if (mListener != null) {
      mListener.phoneToClient();
    }
  }

  @OnClick(R.id.btn_route) void routeToClient() {
    if (mListener != null) {
      mListener.routeToClient();
    }
  }

  public void updateTask(Task task) {
    // The order ID is shown after a fixed label.
    numberText.setText("单号:" + task.getOrderId());
    // INVISIBLE rather than GONE, so the header layout keeps its space either way.
    urgentImage.setVisibility(task.isUrgent() ? VISIBLE : INVISIBLE);
    statusText.setText(task.getStatusDesc());

    String status = task.getStatus();
    // An empty status goes through neither branch. The contact texts and the enabled state of the
    // buttons then keep whatever the last call left.
    if (!TextUtils.isEmpty(status)) {
      // Status codes "3", "2", "6" and "8" mask the contacts and disable the four buttons. Any
      // other non-empty status shows full details and enables them.
      if (status.equals("3") || status.equals("2") || status.equals("6") || status.equals("8")) {
        Contact contact = task.getContact();
        if (contact != null) {
          // The masked address is district plus address with the end hidden. The name and phone
          // become asterisks and the distance becomes "--".
          String address = contact.getDistrict() + contact.getAddress();
          address = getSecurityAddress(address);
          addressText.setText(address);
          clientText.setText("******");
          distanceText.setText("--");
        }

        Contact contact2 = task.getContact2();
        if (contact2 != null) {
          String address2 = contact2.getDistrict() + contact2.getAddress();
          address2 = getSecurityAddress(address2);
          address2Text.setText(address2);
          client2Text.setText("******");
          distance2Text.setText("--");
        }
        findViewById(R.id.btn_phone).setEnabled(false);
        findViewById(R.id.btn_time).setEnabled(false);
        findViewById(R.id.btn_assign).setEnabled(false);
        findViewById(R.id.btn_route).setEnabled(false);
      } else {
        Contact contact = task.getContact();
        if (contact != null) {
          String address = contact.getDistrict() + contact.getAddress();
          addressText.setText(address);
          clientText.setText(contact.getName() + " " + contact.getPhoneNumber());
          distanceText.setText(contact.getDistance());
        }

        Contact contact2 = task.getContact2();
        if (contact2 != null) {
          String address2 = contact2.getDistrict() + contact2.getAddress();
          address2Text.setText(address2);
          client2Text.setText(contact2.getName() + " " + contact2.getPhoneNumber());
          distance2Text.setText(contact2.getDistance());
        }
        findViewById(R.id.btn_phone).setEnabled(true);
        findViewById(R.id.btn_time).setEnabled(true);
        findViewById(R.id.btn_assign).setEnabled(true);
        findViewById(R.id.btn_route).setEnabled(true);
      }
    }

    // Runs after either branch, so these placeholders override what it set. An address missing
    // both district and address gets placeholder text, and an empty name shows "--", even when the
    // contact was masked.
    Contact contact = task.getContact();
    if (contact != null) {
      if (TextUtils.isEmpty(contact.getDistrict()) && TextUtils.isEmpty(contact.getAddress())) {
        addressText.setText("暂无地址");
        distanceText.setText("--");
      }

      if (TextUtils.isEmpty(contact.getName())) {
        clientText.setText("--");
      }
    }

    // Both dots and the joining line follow the second address row's visibility, so they appear
    // only when a second contact exists.
    address2View.setVisibility(task.getContact2() == null ? GONE : VISIBLE);
    dot1.setVisibility(address2View.getVisibility());
    dot2.setVisibility(address2View.getVisibility());
    dotLine.setVisibility(address2View.getVisibility());
  }

  /**
   * Hides the last six characters, or almost all of a short address. For example, "ABCDEFGHIJ" (10
   * characters) becomes "ABCD******". "ABC" has characters 0 to 1 replaced, giving "******C". An
   * empty string becomes "******".
   */
  private String getSecurityAddress(String originAddress) {
    StringBuffer stringBuffer = new StringBuffer(originAddress);
    if (stringBuffer.length() > 6) {
      stringBuffer.replace(stringBuffer.length() - 6, stringBuffer.length(),"******");
    } else {
      stringBuffer.replace(0, Math.max(stringBuffer.length() - 1, 0),"******");
    }
    return stringBuffer.toString();
  }
}
