/*
 * Sets up a number picker whose labels run from "0" to "59", with text sizes from 20 to 100 and
 * "9" as the starting value, and opens OtherActivity when its click handler runs.
 */
package com.example.toggletest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvotra.view.NumberPickerView;
import com.galvotra.view.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		NumberPickerView pickerView = (NumberPickerView) findViewById(R.id.pick1);
		pickerView.setMaxTextSize(100);
		pickerView.setMinTextSize(20);
		List<String> data = new ArrayList<>();
		// Builds 60 labels, "0" through "59", each stored as a string.
		for (int i = 0; i < 60; i++) {
			data.add(i + "");
		}
		pickerView.setItemsAndCurrent(data, "9");
	}

	public void click(View view) {
		Intent intent = new Intent(this, OtherActivity.class);
		startActivity(intent);
	}
}
