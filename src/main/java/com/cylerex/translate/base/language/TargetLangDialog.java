/*
 * Builds a bottom-sheet picker for a source and a target language. The constructor turns the
 * caller's full and recent lists into display lists and picks the initial item on each side by
 * language code. show then inflates the sheet, binds a main list (recent entries followed by the
 * sorted full list) and a search-results list, and passes this object to the listeners for tabs,
 * confirm, scrolling, the letter index, search and keys. Row taps write the chosen items back into
 * sourceLang and targetLang, and the letter index uses the same sort letter that orders the list.
 */
package com.cylerex.translate.base.language;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.photo.translation.R;
import com.transsion.widgetslib.view.letter.LetterSelectorLayout;
import com.transsion.widgetslib.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.LanguageItem;

public class TargetLangDialog implements LanguageAdapter.ItemSelectListener {

  /**
   * Current selections: set by populateLanguages from the codes passed to the constructor, then
   * overwritten by row taps. show reads their names, so both must be non-null by then.
   */
  public LanguageItem sourceLang;
  public LanguageItem targetLang;
  public LanguageAdapter adapter;
  public LanguageAdapter searchAdapter;
  public Handler handler;
  public LetterSelectorLayout.LetterSelectorConfig letterSelectorConfig;
  public boolean loaded = true;
  public Context context;

  public BottomSheetDialog bottomSheetDialog;
  public ViewGroup titleRoot;
  public View searchRoot;
  public View confirmButton;
  public LanguageChooseTab languageTab;
  public LetterSelectorLayout letterSelector;
  public RecyclerView langRecyclerView;
  public OnLanguageSelectedListener listener;
  /**
   * Side given to both adapters when show creates them; starts on the source side.
   */
  public LanguageChooseTab.CheckSide currentSide = LanguageChooseTab.CheckSide.Source;
  public ArrayList<LanguageItem> sourceDisplayList = new ArrayList<>();
  public ArrayList<LanguageItem> sourceRecentList = new ArrayList<>();
  /**
   * Backing list of the search adapter; refreshSearchState chooses which views to show from its
   * size.
   */
  public ArrayList<LanguageItem> searchResults = new ArrayList<>();
  public ArrayList<LanguageItem> targetDisplayList = new ArrayList<>();
  public ArrayList<LanguageItem> targetRecentList = new ArrayList<>();

  public View searchListRoot, loadingLayout;
  public RecyclerView searchResultList;
  public View searchEmptyRoot;
  public SearchBar searchBar;
  /**
   * An empty query hides both the result list and the empty-result view.
   */
  public String searchQuery = "";
  public ProgressBar loadingBar;

  @Keep
  public TargetLangDialog(Context context,
                          List<LanguageItem> sourceAllLang,
                          List<LanguageItem> sourceBaseLang,
                          List<LanguageItem> targetAllLang,
                          List<LanguageItem> targetBaseLang,
                          String sourceLangCode,
                          String targetLangCode) {
    // context must be set before populateLanguages runs, because that method reads the header
    // strings through it.
    this.context = context;
    // Each pass fills its own pair of lists and writes only its own side's selection field.
    populateLanguages(sourceDisplayList, sourceRecentList, sourceAllLang, sourceBaseLang, true, sourceLangCode);
    populateLanguages(targetDisplayList, targetRecentList, targetAllLang, targetBaseLang, false, targetLangCode);
  }

  public void show(OnLanguageSelectedListener listener) {
    this.listener = listener;

    int screenHeight = getScreenHeight();

    bottomSheetDialog = new BottomSheetDialog(context);
    View view = LayoutInflater.from(context).inflate(R.layout.camera_show_lang_list, null);

    bottomSheetDialog.setContentView(view);

    BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) view.getParent()));

    // Peek height is 88% of the screen, e.g. 2112 px on a 2400 px screen; with skipCollapsed,
    // dragging down goes straight from expanded to hidden.
    behavior.setPeekHeight((int) (screenHeight * 0.88));
    behavior.setSkipCollapsed(true);
    behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Once the sheet is dragged fully away it is hidden, and dismissing the dialog here closes
        // it too.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          bottomSheetDialog.dismiss();
        }
      }

      @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }
    });

    bottomSheetDialog.setCanceledOnTouchOutside(true);
    bottomSheetDialog.setDismissWithAnimation(true);

    // Clears the background of the sheet container so only the inflated layout's own background
    // shows; the null check covers a container that is not found.
    View bottomSheet = bottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    bottomSheetDialog.show();

    searchBar = bottomSheetDialog.findViewById(R.id.lang_search_bar);
    searchRoot = bottomSheetDialog.findViewById(R.id.fl_search_root);
    searchListRoot = bottomSheetDialog.findViewById(R.id.ll_search_list_root);
    searchResultList = bottomSheetDialog.findViewById(R.id.rv_search_result);
    searchEmptyRoot = bottomSheetDialog.findViewById(R.id.rl_search_empty_root);
    titleRoot = bottomSheetDialog.findViewById(R.id.ll_set_language_title_root);
    langRecyclerView = bottomSheetDialog.findViewById(R.id.rv_lang_lists);
    letterSelector = bottomSheetDialog.findViewById(R.id.mLetterSelectorLayout);
    loadingBar = bottomSheetDialog.findViewById(R.id.pb_loading);
    loadingLayout = bottomSheetDialog.findViewById(R.id.pb_layout);
    languageTab = bottomSheetDialog.findViewById(R.id.choose_tab);
    confirmButton = bottomSheetDialog.findViewById(R.id.confirm);

    // Requires that both codes given to the constructor matched an item, since the tab labels are
    // read from the selected items.
    languageTab.setSourceText(sourceLang.name);
    languageTab.setTargetText(targetLang.name);
    languageTab.setOnSideChangeListener(new TabSwitchHandler(this));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    langRecyclerView.setLayoutManager(layoutManager);

    // 合并推荐和所有列表
    ArrayList<LanguageItem> mergedList = new ArrayList<>();
    // The recent block and its header come first, so full-list rows are shifted by that block's
    // size, e.g. a header plus two recent languages shift them by three.
    mergedList.addAll(sourceRecentList);
    mergedList.addAll(sourceDisplayList);
    adapter = new LanguageAdapter(mergedList, this, sourceLang, targetLang, currentSide);
    langRecyclerView.setAdapter(adapter);
    ScrollChangeListener scrollChangeListener = new ScrollChangeListener(this);
    langRecyclerView.setOnScrollChangeListener(scrollChangeListener);

    letterSelectorConfig = letterSelector.getLetterSelectorConfig(true, false);
    letterSelectorConfig.initConfig(context);
    LetterSelectListener letterListener = new LetterSelectListener(this);
    letterSelectorConfig.registerLetterSelectorListener(letterListener);

    letterSelectorConfig.requestSelectorLayout();
    // Bound to the calling thread's looper, so show must run on a thread that has one, normally
    // the UI thread.
    handler = new LetterHandler(this, Looper.myLooper());

    // Recolours only the search bar's first child, and only when it has one.
    if (searchBar.getChildCount() > 0) {
      searchBar.getChildAt(0).setBackgroundResource(R.color.camera_color_bottom_dialog);
    }
    searchBar.setHint(context.getResources().getString(R.string.lang_search_bar_hint));
    searchBar.setOnStateChangeListener(new SearchStateListener(this));
    searchBar.setTextWatcher(new SearchTextWatcher(this));

    bottomSheetDialog.setOnKeyListener(new SearchKeyListener(this));

    LinearLayoutManager searchResultLM = new LinearLayoutManager(context);
    searchResultLM.setOrientation(LinearLayoutManager.VERTICAL);
    searchResultList.setLayoutManager(searchResultLM);
    // Constructed with the same selections and side as the main adapter, but backed by
    // searchResults.
    searchAdapter = new LanguageAdapter(searchResults, this, sourceLang, targetLang, currentSide);
    searchResultList.setAdapter(searchAdapter);

    // The sheet opens in list mode; the letter index is built from the full source list only, not
    // the recent block.
    searchRoot.setVisibility(View.GONE);
    updateLetterSelector(sourceDisplayList);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    if (loadingBar != null) {
      ViewGroup.LayoutParams layoutParams = loadingLayout.getLayoutParams();
      // The loading layout is sized to 98% of the screen, e.g. 2352 px on 2400 px; the spinner is
      // hidden at once since the lists were filled in the constructor.
      layoutParams.height = (int) (getScreenHeight() * 0.98);
      loadingLayout.setLayoutParams(layoutParams);
      loadingBar.setVisibility(View.GONE);
    }
  }

  // 填充（显示）当前语种的语言列表
  public final void populateLanguages(List<LanguageItem> dspList,
                                      List<LanguageItem> recentLangList,
                                      List<LanguageItem> allLang,
                                      List<LanguageItem> recentLang,
                                      boolean isSource,
                                      String firstLangCode) {
    // Both output lists are cleared first, so calling this again rebuilds them rather than
    // appending.
    recentLangList.clear();
    dspList.clear();
    // The recently-used header (itemType 1) is added only when there are recent items; real
    // entries get itemType 2.
    if (!recentLang.isEmpty()) {
      LanguageItem header = new LanguageItem();
      header.setName(context.getString(R.string.recent_used));
      header.itemType = 1;
      recentLangList.add(header);
    }

    // Items are retagged in place, so the caller's objects change too; a recent item whose code
    // equals firstLangCode becomes this side's selection.
    for (LanguageItem item : recentLang) {
      item.itemType = 2;
      if (item.code.equals(firstLangCode)) {
        if (isSource) {
          sourceLang = item;
        } else {
          targetLang = item;
        }
      }
    }

    recentLangList.addAll(recentLang);

    LanguageItem allLangTitle = new LanguageItem();
    allLangTitle.setName(context.getString(R.string.supported_list));
    allLangTitle.itemType = 1;
    dspList.add(allLangTitle);

    // Skips each full-list item whose code already appears in the recent block, so a language
    // shows once; when the selected code is recent, e.g. 'fr', the full-list 'fr' item is skipped
    // and the recent one stays selected.
    ArrayList<LanguageItem> unique = new ArrayList<>();
    for (LanguageItem item : allLang) {
      boolean duplicated = false;
      for (LanguageItem recent : recentLangList) {
        if (recent.code.equals(item.code)) {
          duplicated = true;
          break;
        }
      }
      if (!duplicated) {
        item.itemType = 2;
        if (item.code.equals(firstLangCode)) {
          if (isSource) {
            sourceLang = item;
          } else {
            targetLang = item;
          }
        }
        unique.add(item);
      }
    }
    // Orders by a single sort letter only, so items sharing a letter keep their allLang order
    // because List.sort is stable; e.g. French before German since 'F' (70) minus 'G' (71) is -1.
    unique.sort((l1, l2) -> {
      char letter1 = getSortLetter(l1);
      char letter2 = getSortLetter(l2);
      return letter1 - letter2;
    });
    dspList.addAll(unique);
  }

  /**
   * Returns the character the list is ordered and indexed by: under a Chinese default locale, the
   * upper-cased first letter of the code (e.g. 'de' gives 'D'); otherwise the first character of
   * the name. An empty or null code yields a space.
   */
  public final char getSortLetter(@NonNull LanguageItem lang) {
    if (TextUtils.isEmpty(lang.code)) {
      return ' ';
    }
    String curLanguage = Locale.getDefault().getLanguage();
    boolean isZh = "zh".equalsIgnoreCase(curLanguage);
    return isZh ? lang.code.toUpperCase().charAt(0) : lang.name.charAt(0);
  }

  /**
   * scrollToPositionWithOffset with offset 0 pins the item to the top edge, whereas
   * scrollToPosition alone only scrolls until the item is visible.
   */
  public final void scrollToPosition(int position) {
    langRecyclerView.scrollToPosition(position);

    LinearLayoutManager layoutManager = (LinearLayoutManager) 
        langRecyclerView.getLayoutManager();
    if (layoutManager != null) {
      layoutManager.scrollToPositionWithOffset(position, 0);
    }
  }

  /**
   * Swaps the search panel and the title row, and resets the query in both directions so the
   * result views start hidden.
   */
  public final void setSearchMode(boolean isSearchMode) {
    if (isSearchMode) {
      searchRoot.setVisibility(View.VISIBLE);
      titleRoot.setVisibility(View.GONE);
    } else {
      searchRoot.setVisibility(View.GONE);
      titleRoot.setVisibility(View.VISIBLE);
    }
    searchQuery = "";
    refreshSearchState();
  }
    
  /**
   * With no query both views are hidden; a query with results shows the list, and one without
   * shows the empty view. searchResults must be updated before this is called.
   */
  public final void refreshSearchState() {
    if (TextUtils.isEmpty(searchQuery)) {
      searchListRoot.setVisibility(View.GONE);
      searchEmptyRoot.setVisibility(View.GONE);
    } else if (searchResults.size() > 0) {
      searchListRoot.setVisibility(View.VISIBLE);
      searchEmptyRoot.setVisibility(View.GONE);
    } else {
      searchListRoot.setVisibility(View.GONE);
      searchEmptyRoot.setVisibility(View.VISIBLE);
    }
  }
    
  /**
   * From API 30 the height comes from the context's display; earlier versions use the resource
   * display metrics.
   */
  public final int getScreenHeight() {
    return Build.VERSION.SDK_INT >= 30 
        ? context.getDisplay().getHeight()
        : context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * Collects each distinct sort letter in first-seen order and skips items with an empty code; on
   * the sorted list this gives letters in list order, e.g. Arabic, Bengali, Bulgarian give A, B.
   */
  public final void updateLetterSelector(ArrayList<LanguageItem> data) {
    ArrayList<String> sortLetters = new ArrayList<>();

    for (LanguageItem item : data) {
      if (!item.code.isEmpty() && !sortLetters.contains(String.valueOf(getSortLetter(item)))) {
        sortLetters.add(String.valueOf(getSortLetter(item)));
      }
    }
    String[] letters = sortLetters.toArray(new String[sortLetters.size()]);
    letterSelectorConfig.setSelectorLettersAll(letters);
    letterSelectorConfig.setVerticalCentre(true);
  }

  /**
   * Callback that receives the chosen source and target items.
   */
  public interface OnLanguageSelectedListener {
    void onLanguageSelected(LanguageItem source, LanguageItem dest);
  }
}
