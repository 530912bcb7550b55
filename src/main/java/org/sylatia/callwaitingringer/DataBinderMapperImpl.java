/*
 * Extends the data-binding DataBinderMapper. A static table, filled once when the class loads,
 * maps two layout resource ids to the keys 1 and 2. collectDependencies hands back the library's
 * base-adapter mapper as the only dependency.
 */
package org.sylatia.callwaitingringer;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_toon_game, 1);
        layoutIds.put(R.layout.player_setup_layout, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for its one element; a new list and a new mapper instance are made on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
