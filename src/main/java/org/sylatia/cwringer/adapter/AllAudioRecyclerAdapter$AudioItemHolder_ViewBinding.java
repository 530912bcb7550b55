/*
 * ButterKnife binder for the audio row holder: the constructor finds the title and play views in
 * the row and assigns them to the holder, and unbind clears them. The title lookup is optional and
 * gives null when the layout lacks it, while the play icon is required and ButterKnife throws when
 * it is absent.
 */
package org.sylatia.cwringer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.sylatia.callwaitingringer.R;

public class AllAudioRecyclerAdapter$AudioItemHolder_ViewBinding implements Unbinder {
    private AllAudioRecyclerAdapter.AudioItemHolder target;

    public AllAudioRecyclerAdapter$AudioItemHolder_ViewBinding(AllAudioRecyclerAdapter.AudioItemHolder target, View source) {
        this.target = target;
        target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        AllAudioRecyclerAdapter.AudioItemHolder target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_title = null;
        target.ivPlay = null;
    }
}
