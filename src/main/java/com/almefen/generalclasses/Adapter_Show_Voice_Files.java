/*
 * Builds each list row as a single TextView inflated fresh for the call, and colors it by
 * comparing the row's position with the selected index fixed when the adapter was made. The names
 * list passed to the constructor drives both the row count and the row texts.
 */
package com.almefen.generalclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrorex.fakecallsimulator.R;

import java.util.ArrayList;

/**
 * Rows of SelectVoiceActivity: one audio file name each. The row at selected_file_pos shows in
 * green as the chosen clip; -1 marks none.
 */
@SuppressLint("ViewHolder") public class Adapter_Show_Voice_Files extends ArrayAdapter<String>
{
	private Context context;
	ArrayList<String> files_name_lst=new ArrayList<String>();
	/**
	 * Compared against row positions in getView; since positions start at 0, the default -1
	 * matches no row.
	 */
	int selected_file_pos=-1;

	public Adapter_Show_Voice_Files(Context context, int textViewResourceId, int _selected_file_pos, ArrayList<String> _files_name_lst, ArrayList<String> _files_path_lst)
	{
		super(context, textViewResourceId, _files_name_lst);

		this.context = context;
		this.selected_file_pos=_selected_file_pos;
		this.files_name_lst=_files_name_lst;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflation runs for every row, even when convertView is offered, so a row never
		// carries the color of another position.
		TextView nameTV = (TextView) inflater.inflate(R.layout.adapter_show_voice_files, parent, false);

		nameTV.setText(""+files_name_lst.get(position));
		// Only the exact position turns green: with selected_file_pos 3, row 3 is green and every
		// other row black.
		nameTV.setTextColor(Color.parseColor(position==selected_file_pos ? "#0CA621" : "#000000"));

		return nameTV;
	}
}
