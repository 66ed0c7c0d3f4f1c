// Stand-in for MaterialSearchView (not served): a search field with a suggestion list, hidden until its menu item is
// tapped. Typing reports each change to the listener, the keyboard's search/enter key submits the query, and a tap
// on a suggestion goes to the item click listener.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private final ListView suggestions;
    private OnQueryTextListener queryListener;
    private boolean open;
    private boolean clearing;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        suggestions = new ListView(context);
        suggestions.setVisibility(GONE);
        column.addView(searchText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!clearing && queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submitQuery();
                return true;
            }
            return false;
        });
        setVisibility(GONE);
    }

    private void submitQuery() {
        String query = searchText.getText().toString();
        // A query of only spaces still submits here, and the listener's return value is ignored.
        // MaterialSearchView itself submits only text that is non-empty after trimming, and closes
        // and clears the search when the listener returns false.
        if (!TextUtils.isEmpty(query) && queryListener != null) {
            queryListener.onQueryTextSubmit(query);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestions.setOnItemClickListener(listener);
    }

    /** The suggestions shown under the field. */
    public void setAdapter(ListAdapter adapter) {
        suggestions.setAdapter(adapter);
        suggestions.setVisibility(adapter != null && !adapter.isEmpty() ? VISIBLE : GONE);
    }

    /** Tapping the item opens the search. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    public void showSearch() {
        open = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        // The clearing flag keeps the emptying of the field from reaching onQueryTextChange,
        // whereas the library's view reports the change to an empty query when it closes.
        clearing = true;
        searchText.setText(null);
        clearing = false;
        suggestions.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    public boolean isSearchOpen() {
        return open;
    }

    /** true: plain single-line text, without the keyboard's word suggestions. */
    public void setInputtype(boolean plainText) {
        searchText.setInputType(plainText
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                : InputType.TYPE_CLASS_TEXT);
    }

    /** true: a query longer than the field ends in an ellipsis. */
    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    /** No speech recogniser in this stand-in, so there is no voice button to show. */
    public void setVoiceSearch(boolean voiceSearch) {
    }
}
