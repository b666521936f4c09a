/*
 * On a debounced click, passes the picker adapter's current path to the picker's path listener,
 * doing nothing when none is set.
 */
package app.ui.filepicker;

import android.view.View;

import app.ui.debounce.DebouncedClickListener;

public class UpButtonListener extends DebouncedClickListener
{
	public final FilePickerPopup picker;

	public UpButtonListener(FilePickerPopup picker)
	{
		this.picker = picker;
	}

	@Override
	public void onDebouncedClick(View v)
	{
		if (picker.pathListener != null)
			picker.pathListener.onPathSelected(picker.adapter.currentPath);

	}
}
