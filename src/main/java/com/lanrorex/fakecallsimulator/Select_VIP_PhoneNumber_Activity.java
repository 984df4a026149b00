package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the VIP callers. A tap hands the caller's name and drawable name to the live call screen
 * through MainScreenScheduleCallActivity.instance().Add_Vip_Call_Data and closes the list.
 */
public class Select_VIP_PhoneNumber_Activity extends Activity {

	/**
	 * PhoneActivity.Set_VIP_Call_Name holds the one VIP list; the instance only carries it.
	 */
	PhoneActivity vip = new PhoneActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_vip_phone_number_activity);

		vip.Set_VIP_Call_Name();

		ListView lv = findViewById(R.id.listView1);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vip.vip_name));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MainScreenScheduleCallActivity.instance().Add_Vip_Call_Data(vip.vip_name.get(position),
						vip.vip_images_path.get(position));
				finish();
			}
		});
	}
}
