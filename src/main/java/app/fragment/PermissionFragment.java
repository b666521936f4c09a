/*
 * Inflates the permission layout, keeps it in rootView and returns it. onViewCreated only calls
 * the superclass, so no data or listeners are bound here.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ObvaLio.mobile.viruscleaner.en.R;

public class PermissionFragment extends Fragment {
    /**
     * Null until onCreateView runs; replaced each time the view is recreated.
     */
    public View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_permission,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
