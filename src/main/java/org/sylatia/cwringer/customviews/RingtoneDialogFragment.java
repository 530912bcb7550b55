/*
 * Shows a dialog listing audio items from MediaHelper.listSongs in a RecyclerView inside a layout
 * whose id comes from the arguments. The list and AllAudioRecyclerAdapter are built in onCreate,
 * before onCreateDialog attaches the adapter, and the hosting activity is taken as the
 * AudioSelectionListener in onActivityCreated. When the adapter reports a selection, the id is
 * passed to the activity and the dialog dismisses itself. Both dismissAllowingStateLoss and
 * onDismiss stop PlayRingtoneService while an activity is attached.
 */
package org.sylatia.cwringer.customviews;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.adapter.AllAudioRecyclerAdapter;
import org.sylatia.cwringer.adapter.AudioSelectionListener;
import org.sylatia.cwringer.ringtone.RingtoneItem;
import org.sylatia.services.PlayRingtoneService;
import org.sylatia.store.MediaHelper;

import timber.log.Timber;

/**
 * simple dialog that displays the ringtone options
 */
public class RingtoneDialogFragment extends DialogFragment  implements AudioSelectionListener {

    private AudioSelectionListener listener;
    private List<RingtoneItem> items;
    private AllAudioRecyclerAdapter adapter;

    /**
     * The bundle must be non-null; "cancelable" defaults to true when absent, and "layoutId" is
     * read later by onCreateDialog.
     */
    public static RingtoneDialogFragment newInstance(Bundle bundle) {
        RingtoneDialogFragment fragment = new RingtoneDialogFragment();
        fragment.setArguments(bundle);
        boolean cancelable = bundle.getBoolean("cancelable", true);
        fragment.setCancelable(cancelable);
        return fragment;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A missing "layoutId" gives -1, which is not a valid layout resource for inflate.
        int layoutId = getArguments().getInt("layoutId", -1);

        View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        // The inflated layout must hold a RecyclerView with id recyclerView; the adapter was
        // already built in onCreate.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog in the fragment lifecycle, so the adapter exists
        // when the dialog view is inflated.
        items = MediaHelper.listSongs(getActivity());
        adapter = new AllAudioRecyclerAdapter(getActivity(), items, this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft;
        // An IllegalStateException from adding or committing is caught and handed to Timber.d
        // rather than propagating to the caller.
        try {
            ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Timber.d(e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hosting activity must implement AudioSelectionListener or this cast throws
        // ClassCastException.
        listener = (AudioSelectionListener) getActivity();
    }

    @Override
    public final void onAudioSelected(String audioId) {
        // The activity hears of the choice before the dialog closes; the state-loss variant avoids
        // an IllegalStateException when state is already saved.
        listener.onAudioSelected(audioId);
        dismissAllowingStateLoss();
    }
    
    @Override
	public void dismissAllowingStateLoss() {
    	stopPreviewService();
    	super.dismissAllowingStateLoss();
    }
    
    @Override
	public void onDismiss(DialogInterface dialog) {
    	stopPreviewService();
    	super.onDismiss(dialog);
    }
    
    private void stopPreviewService() {
    	// Skipped when detached, since without an activity there is no context to stop the service
    	// with.
    	if(getActivity() != null) {
			Intent stopPlayIntent = new Intent(getActivity(), PlayRingtoneService.class);
			getActivity().stopService(stopPlayIntent);   		 
		}
    }
}
