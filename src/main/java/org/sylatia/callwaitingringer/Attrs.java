/*
 * Holds static int arrays of attribute ids, one array per name, for use with
 * Context.obtainStyledAttributes. The position of an id in an array is the index passed to the
 * resulting TypedArray's getters, as AdPreference does with index 0 of its one-entry array.
 * Inserting, removing or reordering an entry shifts every later index for any code that reads that
 * array.
 */
package org.sylatia.callwaitingringer;

public final class Attrs {
    /**
     * Groups the arrays. Nothing here is computed; every value is a literal fixed when the class
     * loads.
     */
    public static final class Styleable {
        /**
         * Holds 29 ids, indices 0 to 28. Some also sit in ActionMode at other positions:
         * 2130968765 is index 13 here (row three, second entry) but index 3 in ActionMode, so an
         * index is only meaningful for the array it was read with.
         */
        public static final int ActionBar[] = new int[]{
                2130968628, 2130968629, 2130968630, 2130968698, 2130968699, 2130968700,
                2130968701, 2130968702, 2130968703, 2130968716, 2130968720, 2130968721,
                2130968732, 2130968765, 2130968766, 2130968770, 2130968771, 2130968772,
                2130968779, 2130968785, 2130968812, 2130968821, 2130968837, 2130968841,
                2130968842, 2130968880, 2130968883, 2130968927, 2130968937
        };
        /**
         * Has one entry, read at index 0. The same id is also index 0 of CoordinatorLayout_Layout
         * and LinearLayoutCompat_Layout.
         */
        public static final int ActionBarLayout[] = new int[]{
                16842931
        };
        /**
         * Has one entry; the same id is index 0 of CardView.
         */
        public static final int ActionMenuItemView[] = new int[]{
                16843071
        };
        /**
         * Empty, so a TypedArray obtained with it has length 0 and no index is valid to read.
         */
        public static final int ActionMenuView[] = new int[]{};
        /**
         * Holds six ids. Five of them also occur in ActionBar; the one at index 2 does not.
         */
        public static final int ActionMode[] = new int[]{
                2130968628, 2130968629, 2130968667, 2130968765, 2130968883, 2130968937
        };
        public static final int ActivityChooserView[] = new int[]{
                2130968735, 2130968780
        };
        /**
         * Holds three ids, read at indices 0 to 2.
         */
        public static final int AdsAttrs[] = new int[]{
                2130968610, 2130968611, 2130968612
        };
        /**
         * Holds eight ids, indices 0 to 7.
         */
        public static final int AlertDialog[] = new int[]{
                16842994, 2130968649, 2130968650, 2130968803, 2130968804, 2130968818,
                2130968864, 2130968865
        };
        /**
         * Holds five ids. Its first id is also first in NavigationView and ViewBackgroundHelper.
         */
        public static final int AppBarLayout[] = new int[]{
                16842964, 16843919, 16844096, 2130968732, 2130968736
        };
        public static final int AppBarLayoutStates[] = new int[]{
                2130968874, 2130968875
        };
        public static final int AppBarLayout_Layout[] = new int[]{
                2130968799, 2130968800
        };
        public static final int AppCompatImageView[] = new int[]{
                16843033, 2130968871, 2130968925, 2130968926
        };
        public static final int AppCompatSeekBar[] = new int[]{
                16843074, 2130968922, 2130968923, 2130968924
        };
        /**
         * Holds seven ids. Index 0 matches index 0 of AppCompatTextView.
         */
        public static final int AppCompatTextHelper[] = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        /**
         * Holds eight ids. Its last two, at indices 6 and 7, are the last two of TextAppearance at
         * indices 11 and 12, so the same attribute is read at different indices depending on the
         * array.
         */
        public static final int AppCompatTextView[] = new int[]{
                16842804, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627,
                2130968752, 2130968905
        };
        /**
         * The longest array here; with this many entries, an id inserted near the front shifts a
         * large number of later indices.
         */
        public static final int AppCompatTheme[] = new int[]{
                16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
                2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
                2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
                2130968605, 2130968606, 2130968609, 2130968613, 2130968614, 2130968615,
                2130968616, 2130968622, 2130968640, 2130968643, 2130968644, 2130968645,
                2130968646, 2130968647, 2130968652, 2130968653, 2130968663, 2130968664,
                2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
                2130968679, 2130968680, 2130968681, 2130968683, 2130968710, 2130968718,
                2130968719, 2130968722, 2130968724, 2130968727, 2130968728, 2130968729,
                2130968730, 2130968731, 2130968770, 2130968778, 2130968801, 2130968802,
                2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810,
                2130968811, 2130968828, 2130968829, 2130968830, 2130968836, 2130968838,
                2130968845, 2130968846, 2130968847, 2130968848, 2130968856, 2130968857,
                2130968858, 2130968859, 2130968868, 2130968869, 2130968887, 2130968906,
                2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912,
                2130968913, 2130968914, 2130968916, 2130968939, 2130968940, 2130968941,
                2130968942, 2130968948, 2130968950, 2130968951, 2130968952, 2130968953,
                2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959
        };
        public static final int BottomNavigationView[] = new int[]{
                2130968732, 2130968783, 2130968784, 2130968787, 2130968817
        };
        public static final int BottomSheetBehavior_Layout[] = new int[]{
                2130968635, 2130968637, 2130968638
        };
        public static final int ButtonBarLayout[] = new int[]{
                2130968617
        };
        /**
         * Holds 13 ids. Index 0 equals the only entry of ActionMenuItemView.
         */
        public static final int CardView[] = new int[]{
                16843071, 16843072, 2130968656, 2130968657, 2130968658, 2130968659,
                2130968660, 2130968661, 2130968704, 2130968705, 2130968706, 2130968707,
                2130968708
        };
        /**
         * Holds 16 ids, indices 0 to 15.
         */
        public static final int CollapsingToolbarLayout[] = new int[]{
                2130968670, 2130968671, 2130968709, 2130968737, 2130968738, 2130968739,
                2130968740, 2130968741, 2130968742, 2130968743, 2130968852, 2130968853,
                2130968877, 2130968927, 2130968928, 2130968938
        };
        public static final int CollapsingToolbarLayout_Layout[] = new int[]{
                2130968794, 2130968795
        };
        public static final int ColorStateListItem[] = new int[]{
                16843173, 16843551, 2130968618
        };
        public static final int CompoundButton[] = new int[]{
                16843015, 2130968654, 2130968655
        };
        public static final int CoordinatorLayout[] = new int[]{
                2130968788, 2130968876
        };
        public static final int CoordinatorLayout_Layout[] = new int[]{
                16842931, 2130968791, 2130968792, 2130968793, 2130968796, 2130968797,
                2130968798
        };
        public static final int DesignTheme[] = new int[]{
                2130968641, 2130968642, 2130968915
        };
        public static final int DrawerArrowToggle[] = new int[]{
                2130968620, 2130968621, 2130968633, 2130968672, 2130968725, 2130968762,
                2130968867, 2130968918
        };
        /**
         * Holds nine ids. Indices 0 and 1 equal indices 1 and 2 of ViewBackgroundHelper.
         */
        public static final int FloatingActionButton[] = new int[]{
                2130968631, 2130968632, 2130968639, 2130968732, 2130968744, 2130968745,
                2130968840, 2130968850, 2130968947
        };
        public static final int FloatingActionButton_Behavior_Layout[] = new int[]{
                2130968634
        };
        public static final int FontFamily[] = new int[]{
                2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758
        };
        public static final int FontFamilyFont[] = new int[]{
                16844082, 16844083, 16844095, 2130968751, 2130968759, 2130968760
        };
        public static final int ForegroundLinearLayout[] = new int[]{
                16843017, 16843264, 2130968761
        };
        public static final int LinearLayoutCompat[] = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130968721,
                2130968723, 2130968816, 2130968862
        };
        public static final int LinearLayoutCompat_Layout[] = new int[]{
                16842931, 16842996, 16842997, 16843137
        };
        public static final int ListPopupWindow[] = new int[]{
                16843436, 16843437
        };
        public static final int LoadingImageView[] = new int[]{
                2130968665, 2130968776, 2130968777
        };
        public static final int MenuGroup[] = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        /**
         * Holds 23 ids, indices 0 to 22.
         */
        public static final int MenuItem[] = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
                16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
                16843375, 2130968589, 2130968607, 2130968608, 2130968619, 2130968697,
                2130968773, 2130968774, 2130968822, 2130968861, 2130968943
        };
        public static final int MenuView[] = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
                16843057, 2130968839, 2130968878
        };
        /**
         * The array AdPreference passes to obtainStyledAttributes. Its single id is read with
         * getBoolean(0, false), so a missing attribute leaves ads off.
         */
        public static final int AdPreference[] = new int[]{
                2130968860
        };
        /**
         * Holds ten ids, indices 0 to 9.
         */
        public static final int NavigationView[] = new int[]{
                16842964, 16842973, 16843039, 2130968732, 2130968764, 2130968783,
                2130968784, 2130968786, 2130968787, 2130968817
        };
        public static final int PopupWindow[] = new int[]{
                16843126, 16843465, 2130968823
        };
        public static final int PopupWindowBackgroundState[] = new int[]{
                2130968873
        };
        public static final int RecycleListView[] = new int[]{
                2130968824, 2130968827
        };
        public static final int RecyclerView[] = new int[]{
                16842948, 16842993, 2130968746, 2130968747, 2130968748, 2130968749,
                2130968750, 2130968790, 2130968849, 2130968866, 2130968872
        };
        public static final int ScrimInsetsFrameLayout[] = new int[]{
                2130968781
        };
        public static final int ScrollingViewBehavior_Layout[] = new int[]{
                2130968636
        };
        /**
         * Holds 17 ids, indices 0 to 16.
         */
        public static final int SearchView[] = new int[]{
                16842970, 16843039, 16843296, 16843364, 2130968666, 2130968696,
                2130968717, 2130968763, 2130968775, 2130968789, 2130968843, 2130968844,
                2130968854, 2130968855, 2130968879, 2130968884, 2130968949
        };
        public static final int SignInButton[] = new int[]{
                2130968651, 2130968682, 2130968851
        };
        /**
         * Has one entry, read at index 0.
         */
        public static final int SummaryPreference[] = new int[]{
                16843241
        };
        public static final int SnackbarLayout[] = new int[]{
                16843039, 2130968732, 2130968814
        };
        public static final int Spinner[] = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130968837
        };
        /**
         * Holds 14 ids, indices 0 to 13.
         */
        public static final int SwitchCompat[] = new int[]{
                16843044, 16843045, 16843074, 2130968863, 2130968870, 2130968885,
                2130968886, 2130968888, 2130968919, 2130968920, 2130968921, 2130968944,
                2130968945, 2130968946
        };
        public static final int TabItem[] = new int[]{
                16842754, 16842994, 16843087
        };
        /**
         * Holds 16 ids that run without gaps from 2130968889 to 2130968904, so index i holds
         * 2130968889 + i; for example, index 5 is 2130968894.
         */
        public static final int TabLayout[] = new int[]{
                2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894,
                2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
                2130968901, 2130968902, 2130968903, 2130968904
        };
        /**
         * Holds 13 ids, indices 0 to 12.
         */
        public static final int TextAppearance[] = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
                16843105, 16843106, 16843107, 16843108, 16843692, 2130968752,
                2130968905
        };
        /**
         * Holds 16 ids, indices 0 to 15.
         */
        public static final int TextInputLayout[] = new int[]{
                16842906, 16843088, 2130968712, 2130968713, 2130968714, 2130968715,
                2130968733, 2130968734, 2130968767, 2130968768, 2130968769, 2130968831,
                2130968832, 2130968833, 2130968834, 2130968835
        };
        /**
         * Holds 29 ids, like ActionBar, but at different positions: 2130968698 is index 5 here and
         * index 3 in ActionBar.
         */
        public static final int Toolbar[] = new int[]{
                16842927, 16843072, 2130968648, 2130968668, 2130968669, 2130968698,
                2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968812,
                2130968813, 2130968815, 2130968819, 2130968820, 2130968837, 2130968880,
                2130968881, 2130968882, 2130968927, 2130968929, 2130968930, 2130968931,
                2130968932, 2130968933, 2130968934, 2130968935, 2130968936
        };
        /**
         * Holds five ids, indices 0 to 4.
         */
        public static final int View[] = new int[]{
                16842752, 16842970, 2130968825, 2130968826, 2130968917
        };
        public static final int ViewBackgroundHelper[] = new int[]{
                16842964, 2130968631, 2130968632
        };
        /**
         * Holds three ids, indices 0 to 2.
         */
        public static final int ViewStubCompat[] = new int[]{
                16842960, 16842994, 16842995
        };
        public static final int com_facebook_like_view[] = new int[]{
                2130968684, 2130968686, 2130968687, 2130968691, 2130968692, 2130968694
        };
        public static final int com_facebook_login_view[] = new int[]{
                2130968685, 2130968689, 2130968690, 2130968695
        };
        public static final int com_facebook_profile_picture_view[] = new int[]{
                2130968688, 2130968693
        };
    }

}
