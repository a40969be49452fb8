/*
 * Shows a privacy-policy dialog one second after the activity is created, with text read from the
 * UTF-8 asset privacy.txt, and routes the user onward from it. showPrivacy loads the text through
 * initAssets and getString, inflates the dialog layout, sizes it to the screen and keeps it in the
 * dialog field. onClickAgree dismisses that dialog, starts the mississippi activity and closes
 * this one, while onClickDisagree only finishes.
 */
package com.jalvalia.mississippi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lm.mjfy.qiwan.quick.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class yinsi extends Activity {
	/**
	 * Holds the most recent dialog from showPrivacy; each call replaces it, so onClickAgree only
	 * dismisses the latest one and relies on showPrivacy having run first.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Posts the first showPrivacy call 1000 ms later on the main thread, where onCreate runs;
		// it is skipped once the activity is finishing or gone, as it has no window then.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing() && !isDestroyed())
					showPrivacy("privacy.txt"); // 隐私政策
			}
		}, 1000);
		
	}
	
	public void onClickAgree(View v) {
		dialog.dismiss();
		// Finishing after starting mississippi takes this screen off the back stack, so Back does
		// not return to the policy.
		Intent mainIntent = new Intent(this, mississippi.class);
		startActivity(mainIntent);
		finish();
	}
	
	public void onClickDisagree(View v) {
		finish();
	}
	
	public void onClickPrivacy(View v) {
		showPrivacy("privacy.txt"); // 隐私政策
	}
	
	/**
	 * 显示隐私政策
	 */
	public void showPrivacy(String privacyFileName) {
		// content is null when the asset cannot be opened.
		String privacyContent = initAssets(privacyFileName);
		
		// 显示隐私政策内容
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_privacy_show, null);
		((TextView)dialogView.findViewById(R.id.privacy_title)).setText("隐私政策");
		((TextView)dialogView.findViewById(R.id.privacy_content)).setText(privacyContent); // 填入文本
		
		dialog = new AlertDialog.Builder(this).setView(dialogView).show();
		
		// 改变显示大小
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// Integer math multiplies before dividing: a 1080x1920 screen gives 1080*4/5 = 864 px wide
		// and 1920*1/2 = 960 px tall.
		layoutParams.width = dm.widthPixels * 4/5;
		layoutParams.height = dm.heightPixels * 1/2;
		dialog.getWindow().setAttributes(layoutParams);
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	/** 
	 * 读取asset目录下文件。 
	 * @return content 
	 */  
	public String initAssets(String fileName) {  
	    // Stays null when opening the asset throws IOException; the exception is only logged.
	    String content = null;

		try (InputStream inputStream = getAssets().open(fileName)) {
			content = getString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return content;
	}
	
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		// Each line is re-terminated with \n, so "a\r\nb" yields "a\nb\n": line endings are
		// normalised and a trailing newline is always added, while an empty file gives "".
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
