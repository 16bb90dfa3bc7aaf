/*
 * Opens the system dialer for a number or for a task's contacts. The Task overload either dials
 * one number directly or shows a bottom dialog with one button per contact; each button calls the
 * String overload. label builds the button text.
 */
package com.minetia.com.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.minetia.com.R;
import com.minetia.com.common.bean.Contact;
import com.minetia.com.common.bean.Task;

/**
 * phone helper
 */
public class PhoneHelper {

    /**
     * Opens the dialer with the number.
     */
    public static void phone(Context context, String number) {
        // An empty or null number shows a toast and starts nothing.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Calls the task's contact; when the second contact has another number, a bottom menu (like
     * RouteHelper's) chooses between the two.
     */
    public static void phone(final Context context, Task task) {
        final Contact contact = task.getContact();
        final Contact contact2 = task.getContact2();
        String number = contact != null ? contact.getPhoneNumber() : null;
        // A single number is dialled when there is no second number or both are equal; a null
        // first number then ends in the toast.
        if (contact2 == null || TextUtils.isEmpty(contact2.getPhoneNumber())
                || TextUtils.equals(number, contact2.getPhoneNumber())) {
            phone(context, number);
            return;
        }
        // Only the second contact has a number, for example contact without a phone and contact2
        // with "456": dial "456" without asking.
        if (TextUtils.isEmpty(number)) {
            phone(context, contact2.getPhoneNumber());
            return;
        }

        // Reuses the route menu layout; its two address buttons stand for the two contacts here.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_route_menu, null, false);
        Button btnPhone1 = (Button) contentView.findViewById(R.id.btn_address1);
        Button btnPhone2 = (Button) contentView.findViewById(R.id.btn_address2);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnPhone1.setText(label(contact));
        btnPhone2.setText(label(contact2));

        final Dialog dialog = new Dialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Bottom gravity plus full screen width makes the dialog sit like a bottom sheet.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        btnPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // contact is non-null here, because reaching the dialog requires a non-empty first
                // number.
                phone(context, contact.getPhoneNumber());
            }
        });
        btnPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                phone(context, contact2.getPhoneNumber());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static String label(Contact contact) {
        // For example, name "Li" and number "123" gives "Li 123"; an empty name gives just "123".
        return TextUtils.isEmpty(contact.getName()) ? contact.getPhoneNumber()
                : contact.getName() + " " + contact.getPhoneNumber();
    }
}
