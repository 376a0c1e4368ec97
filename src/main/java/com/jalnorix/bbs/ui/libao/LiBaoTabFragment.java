/*
 * Builds a plain ListView of gift names and forwards its touches to the parent frame's detector
 * without consuming them. It shows whatever list getLibaoList returns at once, and the callback's
 * reply then replaces it.
 */
package com.jalnorix.bbs.ui.libao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnorix.bbs.db.entity.LiBaoListInfo;
import com.jalnorix.bbs.db.entity.LiBaoListJson;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.LiBaoListConnector2;

/**
 * One tab of the gift centre: the gifts of one type, the cached first page at once, then the
 * fresh one. Its list's touches go to the gift centre's gesture detector.
 */
public class LiBaoTabFragment extends Fragment {
	/**
	 * Gift type passed to the list request: 1, 2 or 3 from the subclasses.
	 */
	private final int type;
	ArrayAdapter<String> adapter;

	LiBaoTabFragment(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (getParentFragment() instanceof LiBaoViewFrame)
					((LiBaoViewFrame) getParentFragment()).gestureDetector.onTouchEvent(event);
				// Returning false leaves the event to the ListView, so scrolling still works.
				return false;
			}
		});
		// The return value is shown immediately and the callback later shows the reply; both go
		// through show.
		show(new LiBaoListConnector2(getActivity()).getLibaoList(type, 0, new ConnectionCallback() {
			public void result(Object means) {
				show((LiBaoListJson) means);
			}
		}));
		return list;
	}

	final void show(LiBaoListJson json) {
		// A null list leaves the current rows untouched.
		if (json == null)
			return;
		adapter.clear();
		for (LiBaoListInfo info : json.List)
			adapter.add(info.Name);
	}
}
