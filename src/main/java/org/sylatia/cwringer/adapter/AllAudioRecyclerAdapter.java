/*
 * Recycler adapter over a list of ringtone items. Each row shows the item's title; tapping the row
 * reports its URI string to the selection listener, and tapping the play icon starts
 * PlayRingtoneService with that URI. Selected items use a separate row layout. The adapter keeps
 * the list it was given, so changes to it show only after a notify call.
 */
package org.sylatia.cwringer.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.ringtone.RingtoneItem;
import org.sylatia.services.PlayRingtoneService;

public final class AllAudioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start the playback service from the play icon.
     */
    Context context;
    private List<RingtoneItem> items;
    private AudioSelectionListener listener;
    private RingtoneManager ringtoneManager;

    public AllAudioRecyclerAdapter(Context context, List<RingtoneItem> items, AudioSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.ringtoneManager = new RingtoneManager(context);
    }

    public class AudioItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public AudioItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read from the adapter at click time, so it follows items added or
            // removed after binding.
            int adapterPosition = getAdapterPosition();
            AllAudioRecyclerAdapter.this.listener.onAudioSelected(((RingtoneItem) AllAudioRecyclerAdapter.this.items.get(adapterPosition)).getUri().toString());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 is an unselected item and type 2 a selected one, as returned by getItemViewType.
        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.audio_item_row, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.audio_item_external_row, parent, false);
        }

        return new AudioItemHolder(itemView);
    }

    @Override
    public final int getItemViewType(int position) {
        // Selection alone picks the layout; a list of three with the second selected gives types
        // 1, 2, 1.
        if (this.items.get(position).isSelected()) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RingtoneItem item = this.items.get(position);
        String title = item.getTitle();
        AudioItemHolder audioTitleHolder = (AudioItemHolder) holder;
        audioTitleHolder.tv_title.setText(title);
        // A new listener is set on each bind, so a recycled holder plays the item it now shows,
        // captured as item.
        audioTitleHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                Uri selectedUri = item.getUri();
                Intent playRingtoneIntent = new Intent(AllAudioRecyclerAdapter.this.context, PlayRingtoneService.class);
                // The URI travels as a string extra under the key "uri".
                playRingtoneIntent.putExtra("uri", selectedUri.toString());
                AllAudioRecyclerAdapter.this.context.startService(playRingtoneIntent);
            }
        });
    }
}
