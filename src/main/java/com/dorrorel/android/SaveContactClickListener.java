/*
 * Saves the contact entered in AddContactActivity. It builds the number from the prefix and number
 * fields. It shows a dialog for an empty number, returns silently when no account is present, and
 * refuses the account's own number or bindNumber. Otherwise it updates the contact (contactId > 0)
 * or adds one through AvatarLoader. On success it writes or removes the avatar JPEG in a
 * per-account directory. It then shows a success dialog whose close and cancel go to the
 * ContactSaved listeners; a failure dialog has no listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.CallRecord;
import com.dorrorel.android.util.ContactGroup;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveContactClickListener implements View.OnClickListener {

   final AddContactActivity activity;
   SaveContactClickListener(final AddContactActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      String prefixStr = activity.prefixEdit.getText().toString();
      String numberStr = activity.numberEdit.getText().toString();
      String noteStr = activity.noteEdit.getText().toString();
      // 是否添加03等地区码
      if (activity.useCountryPrefix) {
         numberStr = StringUtils.addPrefix(prefixStr, numberStr);
      } else {
         // Without the prefix field, the extra handling applies only when the default region is
         // "86" and StringUtils reports the number as having that prefix.
         if ("86".equals(activity.globalData.defaultRegion)) {
            if (StringUtils.hasPrefix("86", numberStr)) {
               numberStr = StringUtils.addPrefix("86", numberStr);
            }
         }
      }

      Logger.log("info", "contact=" + numberStr);
      // This assumes the spinner holds ContactGroup items and has a selection. Spinner returns
      // null with no selection, and getName would then throw.
      ContactGroup selectedItem = (ContactGroup) activity.groupSpinner.getSelectedItem();
      String newGroupName = selectedItem.getName();
      // An empty number only shows a dialog; nothing is saved.
      if (!StringUtils.isNotEmpty(numberStr)) {
         new AlertDialog.Builder(activity)
               .setTitle(activity.getString(R.string.DialogTitleInfo))
               .setMessage(activity.getString(R.string.DialogMessageNumEmpty))
               .setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
               .show();
      } else {
         Account account = activity.globalData.networkState;
         // Without an account or its number, the click ends with no dialog at all.
         if (account == null || account.number == null) {
            return;
         }

         // Saving the account's own number or its bound number is refused with the
         // DialogMessageMonitorSelf dialog.
         if (!numberStr.equals(account.number) && !numberStr.equals(account.bindNumber)) {
            boolean rtn;
            // A positive contactId means an existing contact is edited. Zero or a negative value
            // takes the add path.
            if (activity.contactId > 0L) {
               long contactId = activity.contactId;
               selectedItem.getId();
               rtn = AvatarLoader.updateContact(activity,
                     contactId, noteStr, newGroupName, false);
            } else {
               CallRecord data;
               // Group id -1 stores the record with a null group instead of the selected group's
               // name.
               if (selectedItem.getId() == -1L) {
                  data = new CallRecord(account.number, numberStr, noteStr,
                        null);
               } else {
                  data = new CallRecord(account.number, numberStr,
                        noteStr, newGroupName);
               }

               // Adding counts as successful only when the returned id is greater than 0.
               rtn = AvatarLoader.addContact(activity, data) > 0L;
            }

            if (rtn) {
               try {
                  // getDir with mode 0 (MODE_PRIVATE) creates the directory if needed, named after
                  // the account number. Account "100" and contact "200" give the file 200.jpg in
                  // that directory.
                  File avatarFile = new File(activity.getDir(
                        activity.globalData.networkState.number, 0), numberStr
                        + ".jpg");
                  if (activity.avatar != null) {
                     BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(
                           avatarFile));
                     // The avatar bitmap is written as JPEG at quality 85.
                     activity.avatar.compress(Bitmap.CompressFormat.JPEG, 85,
                           fos);
                     fos.close();
                  } else {
                     // With no avatar, any older file for this number is deleted so a previous
                     // picture does not remain.
                     avatarFile.delete();
                  }
               } catch (FileNotFoundException e) {
                  e.printStackTrace();
               } catch (IOException e) {
                  e.printStackTrace();
               }

               new AlertDialog.Builder(activity)
                     .setTitle(activity.getString(R.string.DialogTitleInfo))
                     .setMessage(
                           activity.getString(activity.contactId > 0L ? R.string.DialogMessageEditContactSuccess
                                 : R.string.DialogMessageAddContactSuccess))
                     .setPositiveButton(
                           activity.getString(R.string.DialogButtonClose),
                           new ContactSavedClickListener(this))
                     .setOnCancelListener(new ContactSavedCancelListener(this)).show();
            } else {
               // On failure, the dialog closes with no listener, so the screen stays open for
               // another attempt.
               new AlertDialog.Builder(activity)
                     .setTitle(activity.getString(R.string.DialogTitleInfo))
                     .setMessage(
                           activity.getString(activity.contactId > 0L ? R.string.DialogMessageEditContactFailed
                                 : R.string.DialogMessageAddContactFailed))
                     .setPositiveButton(
                           activity.getString(R.string.DialogButtonClose),
                           null).show();
            }
         } else {
            new AlertDialog.Builder(activity)
                  .setTitle(activity.getString(R.string.DialogTitleInfo))
                  .setMessage(
                        activity.getString(R.string.DialogMessageMonitorSelf))
                  .setPositiveButton(
                        activity.getString(R.string.DialogButtonClose), null)
                  .show();
         }
      }
   }
}
