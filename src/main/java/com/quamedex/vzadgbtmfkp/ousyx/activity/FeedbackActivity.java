/*
 * Takes the trimmed feedback text and refuses it when empty. Otherwise it appends the text to
 * feedback.txt in the app's private files folder and closes the screen once the text is written.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.sybevio.app.ad.AdActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jzfd.jeggjd.kbdwry.R;

/**
 * The feedback screen: each feedback is kept on the phone, one a line in feedback.txt.
 */
public class FeedbackActivity extends AdActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        initTopBar("意见反馈");
        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.qtv_submit).setOnClickListener(v -> {
            String text = etFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入您的意见或建议");
                return;
            }
            // The file is opened in append mode so earlier feedback stays, and line breaks inside
            // the text become spaces. If writing fails, the screen stays open with the text so it
            // can be sent again.
            try (FileWriter writer = new FileWriter(new File(getFilesDir(), "feedback.txt"), true)) {
                writer.write(text.replace('\n', ' ') + "\n");
            } catch (IOException e) {
                showToast("提交失败");
                return;
            }
            showToast("感谢您的反馈！");
            finish();
        });
    }
}
