/*
 * Keeps a ringtone choice as a list preference whose value lives in its own field, is persisted as
 * a string, and is shown as the summary through the matching entry label. When the dialog is
 * built, the entries and values are cached in package fields and a PreviewClickListener is
 * attached, which records the tapped row and starts PlayRingtoneService to preview it. On close, a
 * confirmed row is stored through setValue if the change listener accepts it, and the preview
 * service is stopped either way. Non-persistent preferences carry the value across instance-state
 * saves in SavedState.
 */
package org.sylatia.cwringer.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import org.sylatia.callwaitingringer.R;
import org.sylatia.services.PlayRingtoneService;

/**
 * Custom list preference (based on ListPreference) that plays a preview when the user picks
 * an entry in the list of ringtones.
 */
public class CustomRingtoneListPreference extends ListPreference {
    /**
     * Current selection; getValue, getEntry and the summary all read this field rather than the
     * superclass value.
     */
    private String value;
    private String defaultValue;

    public CustomRingtoneListPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.summary_pref_layout);
    }

    public CustomRingtoneListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.summary_pref_layout);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        // The field is set before getEntry runs so the summary shows the new value's label, not
        // the old one.
        this.value = value;
        persistString(value);
        setSummary(getEntry());
    }

    @Override
    public CharSequence getEntry() {
        // entries is only filled by onPrepareDialogBuilder, so before the dialog has been built
        // this returns null and the summary stays empty.
        int index = indexOfCurrentValue();
        if (index >= 0 && entries != null) {
            return entries[index];
        }
        return null;
    }

    /**
     * Scans from the last entry backward, so a value listed twice resolves to its later index; a
     * null value or uncached values give -1.
     */
    @Override
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int indexOfCurrentValue() {
        return findIndexOfValue(value);
    }

    @Override
    public void setValueIndex(int index) {
        // Does nothing until the dialog has cached entryValues; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (entryValues != null) {
            setValue(entryValues[index].toString());
        }
    }

    // Content to show in the dialog
     CharSequence[] entries;
     /**
      * Shared with PreviewClickListener, which reads entryValues by tapped position and writes
      * clickedIndex.
      */
     CharSequence[] entryValues;
     /**
      * -1 when the current value is not among entryValues, meaning no row is checked.
      */
     int clickedIndex;

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        entries = getEntries();
        entryValues = getEntryValues();

        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }

        // For example, a value equal to entryValues[2] pre-checks the third row; a value not in
        // the list gives -1 and leaves every row unchecked.
        clickedIndex = indexOfCurrentValue();
        builder.setSingleChoiceItems(entries, clickedIndex, new PreviewClickListener(this));
        // Both buttons report to this preference as its DialogInterface.OnClickListener, so
        // onDialogClosed later gets positiveResult true only for OK.
        builder.setPositiveButton(R.string.ok, this);
		builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Exact class comparison, not instanceof, so only this SavedState is unpacked; any other
        // state goes straight to the superclass.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setValue(myState.value);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // clickedIndex holds the last row tapped, so tapping row 1 then row 3 and pressing OK
        // stores entryValues[3]; cancel leaves the value unchanged.
        if (positiveResult && clickedIndex >= 0 && entryValues != null) {
            String value = entryValues[clickedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
        // Runs for OK and cancel alike so a preview started by a tap does not keep playing after
        // the dialog closes.
        Intent stopPlayIntent = new Intent(getContext(), PlayRingtoneService.class);
        getContext().stopService(stopPlayIntent);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Returns the default string from XML to the framework, which passes it to
        // onSetInitialValue.
        defaultValue = a.getString(index);
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the current field is the fallback for getPersistedString; on first setup
        // it is still null, so nothing persisted yields null.
        setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent preferences reload their value from shared preferences, so only
        // non-persistent ones need it in the saved state.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.value = getValue();
        return myState;
    }

    /**
     * Instance state that adds the value string after the superclass state; its CREATOR rebuilds
     * it through the Parcel constructor.
     */
    static class SavedState extends Preference.BaseSavedState {
        String value;

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then the value.
         */
        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
