/*
 * Static helpers that build and show Android dialogs (confirm, OK, text input, list, single and
 * multiple choice, custom view, progress and date picker) and launch share and email choosers.
 * Each dialog helper casts the context to Activity and returns silently if it is finishing. It
 * then builds an AlertDialog whose buttons and cancel path are small listener objects wrapping the
 * caller's callback, and shows it. The AlertDialog helpers store the result in one shared static
 * field, and the progress dialog has its own field, so only one shows at a time. The date picker
 * uses reflection on framework fields to set a minimum date and hide the year.
 */
package com.bellatia.libjee.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 확인, 취소, 선택 등 각종 다이얼로그를 다루는 유틸리티.
 */
public class DialogUtils {

    /**
     *
     * @param context
     * @param title dialog의 title
     * @param message dialog의 message (null 가능)
     * @param positiveText 확인 버튼 text
     * @param negativeText 취소 버튼 text
     * @param cancelable 취소 가능 설정
     * @param listener dialog를 종료할 때 호출할 callback
     */
    public static void showConfirmDialog(Context context,
                                         CharSequence title, CharSequence message,
                                         CharSequence positiveText, CharSequence negativeText, boolean cancelable,
                                         ConfirmListener listener) {
        // The context must be an Activity or this cast throws ClassCastException; for a finishing
        // activity no dialog appears and the listener is never called.
        if (((Activity)context).isFinishing()) {
            return;
        }

        // setCancelable(true) lets the back key always cancel into DialogCancelCallback; the
        // cancelable argument only decides touch-outside cancelling below. Both buttons and the
        // cancel path share one ConfirmListener, which may be null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveText, new DialogPositiveListener(listener))
                .setNegativeButton(negativeText, new DialogNegativeListener(listener))
                .setOnCancelListener(new DialogCancelCallback(listener));
        // Replaces the shared static reference; a dialog shown by an earlier call is not dismissed
        // here.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 타이틀, 메시지, 버튼 text 등을 인자로 받아 메세지 dialog를 보여 주는 유틸리티.
     * @param context
     * @param title dialog의 title
     * @param message dialog의 message (null 가능)
     * @param okText 확인 버튼 text
     * @param cancelable 취소 가능 설정
     * @param listener dialog를 종료할 때 호출할 callback
     */
    public static void showOkDialog(Context context, CharSequence title, CharSequence message, CharSequence okText,
                                    boolean cancelable, OkCancelListener listener) {
        if (((Activity)context).isFinishing()) {
            return;
        }

        // There is only one button; the back key, or an outside touch when cancelable is true,
        // reports through DialogCancelListener to the same OkCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(okText, new DialogOkListener(listener))
                .setOnCancelListener(new DialogCancelListener(listener));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Shares msg, a blank line, then content as plain text through a chooser titled title.
     */
    public static void shareText(Context context, String title, String msg, String content) {
        // Unlike the dialog helpers, this method does no Activity cast and no isFinishing check.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // For msg "Hi" and content "x" the shared text is "Hi", an empty line, then "x"; a null
        // part becomes the word null through string concatenation.
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n\n" + content);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Written by every AlertDialog helper here except the date picker, which uses a local
     * variable; each call overwrites it, so it refers only to the latest dialog.
     */
    private static AlertDialog dialog;

    public static void showInputDialog(Context context,
                                       CharSequence title, CharSequence message, CharSequence defaultText,
                                       int maxLength, CharSequence positiveText, CharSequence negativeText, boolean cancelable,
                                       InputResultListener listener) {
        // Defaults are no hint, the auto-complete text input type, and the default text fully
        // selected.
        showInputDialog(context, title, message, defaultText, null, maxLength, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE,
                true, positiveText, negativeText, cancelable, listener);
    }

    /**
     *
     * @param context
     * @param title dialog의 title
     * @param message dialog의 message (null 가능)
     * @param defaultText edittext 기본 내용
     * @param hint edittext 없을 때 보여 줄 내용
     * @param maxLength 최대 입력 가능 길이
     * @param inputType
     * @param selectAll defaultText가 있을 때 모두 선택할지 말지
     * @param positiveText 확인 버튼 text
     * @param negativeText 취소 버튼 text
     * @param cancelable 취소 가능 설정
     * @param listener dialog를 종료할 때 호출할 callback
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showInputDialog(Context context,
                                       CharSequence title, CharSequence message, CharSequence defaultText,
                                       CharSequence hint, int maxLength, int inputType, boolean selectAll, CharSequence positiveText,
                                       CharSequence negativeText, boolean cancelable,
                                       InputResultListener listener) {
        // Same precondition as the other dialogs: an Activity context, and no dialog once it is
        // finishing.
        if (((Activity)context).isFinishing()) {
            return;
        }

        LinearLayout lout = new LinearLayout(context);

        // input 설정
        final EditText input = new EditText(context);
        input.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // LengthFilter caps both typed text and setText at maxLength characters; for example,
        // maxLength 5 with defaultText "abcdefg" leaves "abcde" in the field.
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        if (hint != null) {
            input.setHint(hint);
        }
        LinearLayout.LayoutParams lparam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are raw pixels, not density-independent units, so this 20-pixel
        // inset shrinks visually on denser screens.
        lparam.leftMargin = 20;
        lparam.rightMargin = 20;
        lparam.topMargin = 20;
        lparam.bottomMargin = 20;
        input.setLayoutParams(lparam);
        // A null or empty defaultText leaves the field empty and skips all selection handling.
        if (defaultText != null && defaultText.length() > 0) {
            input.setText(defaultText);
            // From Honeycomb on, the selection is handed to a layout-change listener with
            // selectAll and the field's text, as cut by the filter. Older versions set it right
            // away.
            if (AppInit.isHoneycombOrLater) {
                input.addOnLayoutChangeListener(new SelectAllOnLayoutListener(selectAll, input, input.getText()));
            } else {
                // Either select the whole text, or place the cursor after its last character.
                if (selectAll)
                    input.setSelection(0, input.length());
                else
                    input.setSelection(input.length(), input.length());
            }
        }
        // The input type is applied after the text and selection have been set.
        input.setInputType(inputType);
        lout.addView(input);
        // Focus is requested before the dialog exists; with SOFT_INPUT_STATE_VISIBLE set on the
        // window below, the keyboard is asked to open when the dialog shows.
        input.requestFocus();

        // The submit, negative and cancel wrappers each receive the EditText together with the
        // InputResultListener. No setCancelable call is made, so the builder's default allows
        // back-key cancelling.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(lout)
                .setPositiveButton(positiveText, new EditTextSubmitListener(input, listener))
                .setNegativeButton(negativeText, new EditTextNegativeListener(input, listener))
                .setOnCancelListener(new EditTextCancelListener(input, listener));
        // A dismiss listener runs on every way the dialog closes, whether by button, cancel or
        // dismiss, and it also receives the EditText.
        builder.setOnDismissListener(new EditTextDismissListener(input));

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Same as the full overload, with the auto-complete text input type and selectAll true.
     */
    public static void showInputDialog(Context context,
                                       CharSequence title, CharSequence message, CharSequence defaultText,
                                       CharSequence hint, int maxLength, CharSequence positiveText,
                                       CharSequence negativeText, boolean cancelable,
                                       InputResultListener listener) {
        showInputDialog(context, title, message, defaultText, hint, maxLength, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE,
                true, positiveText, negativeText, cancelable, listener);
    }

    /**
     * Cancelable input dialog with no message.
     */
    public static void showDialog(Context context, String title, String defaultText, int maxLength,
                                  String positiveText, String negativeText, InputResultListener listener) {
        // Passes a null message and cancelable true to the seven-argument overload, which in turn
        // adds no hint.
        showInputDialog(context, title, null, defaultText, maxLength, positiveText, negativeText, true, listener);
    }

    /**
     * The single tracked progress dialog; showProgressDialog sets it, and dismissProgressDialog
     * clears it after a successful dismiss.
     */
    private static ProgressDialog progressDialog;

    public static void dismissProgressDialog() {
        // Does nothing when no progress dialog is tracked or it is already hidden. The field is
        // cleared only after dismiss returns, and any exception from dismiss is swallowed.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Untitled progress dialog without a cancel listener.
     */
    public static void showProgressDialog(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
        showProgressDialog(context, null, message, indeterminate, cancelable, null);
    }

    public static void showProgressDialog(Context context,
                                          CharSequence title, CharSequence message,
                                          boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener listener) {
        try {
            // At most one progress dialog: if one is already showing, the call is ignored even
            // when the message differs.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            // The Activity cast sits inside the try, so a non-Activity context is caught and
            // printed instead of being thrown.
            if (((Activity)context).isFinishing()) {
                return;
            }
            // ProgressDialog.show creates and shows the dialog at once, so the spinner style, max
            // of 100 and outside-touch setting are applied while it is already visible. An outside
            // touch never cancels it; cancelable governs only the back key.
            progressDialog = ProgressDialog.show(context, title, message, indeterminate, cancelable, listener);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMax(100);
            progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 선택대상 dailog
    public static void showListDialog(Context context,
                                      CharSequence title, CharSequence message,
                                      final CharSequence[] items, boolean cancelable,
                                      final ItemSelectListener listener) {
        // Requires an Activity context; a finishing activity gets no list.
        if (((Activity)context).isFinishing()) {
            return;
        }

        // A tap on an item goes to ItemClickListener, and a cancel goes to ItemCancelListener;
        // both wrap the same ItemSelectListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setItems(items, new ItemClickListener(listener))
                .setOnCancelListener(new ItemCancelListener(listener));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    // single choice
    public static void showSingleChoiceDialog(Context context,
                                              CharSequence title, final CharSequence[] items, int defaultPos,
                                              boolean cancelable,
                                              final ItemSelectListener listener) {
        // Requires an Activity context; a finishing activity gets no dialog.
        if (((Activity)context).isFinishing()) {
            return;
        }

        // defaultPos is the index checked at first, and -1 checks none. No buttons are added, so
        // the dialog closes only through its listeners or by cancelling.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, defaultPos, new SingleChoiceClickListener(listener))
                .setOnCancelListener(new SingleChoiceCancelListener(listener));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    // multiple choice
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showMultiChoiceDialog(Context context,
                                             CharSequence title,
                                             final CharSequence[] items, long[] item_ids,
                                             CharSequence positiveText, CharSequence neutralText, CharSequence negativeText,
                                             boolean cancelable,
                                             MultiChoiceListener listener) {
        // Requires an Activity context; a finishing activity gets no dialog.
        if (((Activity)context).isFinishing()) {
            return;
        }

        // checked holds one flag per item, all false at first, and item_ids are treated as indices
        // into items, skipping -1. For example, 3 items and ids {2, -1, 0} give {true, false,
        // true}. An id outside 0 to items.length-1 throws ArrayIndexOutOfBoundsException.
        boolean[] checked = new boolean[items.length];
        if (item_ids != null) {
            for (long i : item_ids) {
                if (i != -1l) {
                    checked[(int) i] = true;
                }
            }
        }

        // The same checked array is handed to the builder and to the positive and neutral
        // listeners. No cancel listener is set, so a back-key or outside-touch cancel notifies no
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMultiChoiceItems(items, checked, new MultiChoiceItemListener(listener))
                .setTitle(title)
                .setNegativeButton(negativeText, new MultiChoiceNegativeListener(listener))
                .setPositiveButton(positiveText, new MultiChoicePositiveListener(checked, listener));
        // The neutral button appears only when neutralText is non-null.
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, new MultiChoiceNeutralListener(checked, listener));
        }

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     *
     * @param context
     * @param theme Dialog의 theme, default인 경우 null
     * @param title dialog의 title
     * @param view dialog view
     * @param positiveText 확인 버튼 text
     * @param negativeText 취소 버튼 text
     * @param cancelable 취소 가능 설정
     * @param softInput input type dialog의 경우 키보드가 나오게 하고 싶으면 true.
     * @param withShowListener dialog의 버튼 생성에 listener를 붙여야 하는 경우 true.
     * @param listener dialog를 종료할 때 호출할 callback
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showViewDialog(Context context,
                                      final Integer theme,
                                      CharSequence title, final View view,
                                      CharSequence positiveText, CharSequence negativeText, boolean cancelable, boolean softInput, boolean withShowListener,
                                      ViewActionCallback listener) {
        // Requires an Activity context; a finishing activity gets no dialog.
        if (((Activity)context).isFinishing()) {
            return;
        }

        // A null theme becomes 0, which AlertDialog.Builder resolves to the default alert dialog
        // theme. Positive, negative and cancel handlers all receive the custom view along with the
        // ViewActionCallback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme == null ? 0 : theme)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positiveText, new ViewActionClickListener(view, listener))
                .setNegativeButton(negativeText, new HideViewOnClickListener(view, listener))
                .setOnCancelListener(new ViewCancelListener(view, listener));
        dialog = builder.create();
        // The show listener must be attached before show() in order to run, and it is given the
        // dialog itself.
        if (withShowListener) {
            dialog.setOnShowListener(new AlertDialogShowListener(dialog));
        }
        dialog.setCanceledOnTouchOutside(cancelable);
        // The keyboard request is made only when softInput is true and the window exists.
        if (softInput && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    public static void shareImageVia(Context context, String title, Uri imageUri, String desc) {
        // A null image URI returns before the Activity cast, so any context is accepted in that
        // case.
        if (imageUri == null)
            return;

        if (((Activity)context).isFinishing()) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The image travels as a stream extra, and desc, when non-null, is added as accompanying
        // text.
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        if (desc != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
        }
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showDatePickerDialog(final Context context,
                                            String title, CalendarDate cd, CalendarDate minDate, boolean showYear,
                                            String positiveText, String negativeText, boolean cancelable,
                                            DateSetCallback callback) {
        // Unlike the other dialog helpers, this method has no isFinishing check and no Activity
        // cast.
        Context tContext;

        // Samsung device of Lolipop
        boolean fix =
                Build.MANUFACTURER.equalsIgnoreCase("samsung")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
        if (fix) {
            tContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog);
        } else {
            tContext = context;
        }
        // CalendarDate months are reduced by one because DatePickerDialog months are zero-based,
        // so month 3 becomes 2. This local dialog shadows the static field and is not stored
        // there.
        DatePickerDialog dialog = new StaticDatePickerDialog(tContext, new DatePickerDateSetListener(callback),
                cd.getYear(), cd.getMonth() - 1, cd.getDay());

        if (minDate != null) {
            // 최소 날짜 지정
            DatePicker datePicker;
            try {
                // mDatePicker is looked up on the superclass of StaticDatePickerDialog. If the
                // field is missing or unreadable, the error is printed and the method returns
                // without showing any dialog.
                java.lang.reflect.Field mDatePickerField
                        = dialog.getClass().getSuperclass().getDeclaredField("mDatePicker");
                mDatePickerField.setAccessible(true);
                datePicker = (DatePicker) mDatePickerField.get(dialog);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }

            // Hour, minute and second are zeroed so that the whole minDate day stays selectable;
            // milliseconds are left as they are.
            Calendar c = minDate.getCalendar();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
            datePicker.setMinDate(c.getTimeInMillis());
        }

        // year 선택 없이 month와 day만 선택
        if (showYear == false) {
            // With showYear false, the same reflective lookup runs again; any failure also returns
            // without a dialog.
            DatePicker datePicker;
            try {
                java.lang.reflect.Field mDatePickerField
                        = dialog.getClass().getSuperclass().getDeclaredField("mDatePicker");
                mDatePickerField.setAccessible(true);
                datePicker = (DatePicker) mDatePickerField.get(dialog);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }

            try {
                // getDeclaredFields sees only fields declared by the picker's runtime class, not
                // inherited ones. Every field named mYearSpinner or mYearPicker there is set to
                // GONE, and if none matches, the year stays visible.
                Field[] fields = datePicker.getClass().getDeclaredFields();
                for (Field field : fields) {
                    String name = field.getName();
                    if (name.equals("mYearSpinner") || name.equals("mYearPicker")) {
                        field.setAccessible(true);
                        View yearPicker = (View) field.get(datePicker);
                        yearPicker.setVisibility(View.GONE);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        }

        dialog.setTitle(title);
        dialog.setOnCancelListener(new DatePickerCancelListener(callback));
        // Passing the dialog as its own click listener routes the positive button through the
        // dialog's onClick, where the chosen date is reported.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, dialog);
        // The negative button goes to the callback, separately from the cancel listener above.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DatePickerNegativeListener(callback));
        // cancelable affects only outside touches; the back key still cancels into
        // DatePickerCancelListener.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public static void sendEmail(Context context, String title, String address, String subject, String text) {
        // Sends with no attachment.
        sendEmail(context, title, address, subject, text, null);
    }

    public static void sendEmail(Context context, String title, String address, String subject, String text, Uri uri) {
        // Requires an Activity context; nothing is launched once it is finishing.
        if (((Activity)context).isFinishing()) {
            return;
        }

        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type targets mail handlers, and EXTRA_EMAIL takes a String array, so
        // the single address is wrapped in one.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text);
        // An attachment stream is added only when a URI is given.
        if (uri != null)
            email.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(email, title));
    }
}
