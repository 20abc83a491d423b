/*
 * Shows the about screen from one view tree that is built once and then kept. The first
 * onCreateView inflates the layout and wires three buttons. Later calls detach the same tree from
 * its old parent and return it again. onViewCreated fills the body text from aboutText, which a
 * subclass sets before the view exists. The host activity is stored in onAttach and cleared in
 * onDetach, and the resume and stop callbacks use it to refresh and to show or hide progress.
 */
package cc.bridenex.idealweight.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.ActivityCallbacks;
import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.app.AnalyticsTrackers;
import cc.bridenex.idealweight.fragments.base.BaseFragment;

import nl.v.TextView;

public class AboutFragment extends BaseFragment {
   /**
    * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not attached
    * to an activity.
    */
   ActivityCallbacks host;
   /**
    * Not assigned in this class; AboutFragment_ loads it from resources in onCreate, before
    * onViewCreated copies it into contentText.
    */
   String aboutText;
   protected TextView contentText;
   View rootView;

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
      // A non-null rootView means the fragment is being shown again, so the existing views and
      // listeners are reused; the else branch detaches the tree from its previous parent, because
      // a view with a parent cannot be added to another container.
      if(this.rootView == null) {
         this.rootView = layoutInflater.inflate(R.layout.screen_about_us, container, false);
         this.contentText = (TextView)this.rootView.findViewById(R.id.content_text);
         View button = this.rootView.findViewById(R.id.hayat);
         // Each button is optional in the layout; a missing id just leaves that action unwired.
         if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  AboutFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example")));
               }
            });
         }

         button = this.rootView.findViewById(R.id.app);
         if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  AboutFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BaseMenuFragment.appUrl)));
               }
            });
         }

         button = this.rootView.findViewById(R.id.share);
         if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // The click can arrive after the fragment has been detached, when getActivity()
                  // returns null; the cast assumes the host is a HomeActivity.
                  if(AboutFragment.this.getActivity() != null) {
                     ((HomeActivity)AboutFragment.this.getActivity()).shareText(BaseMenuFragment.shareTitle, AboutFragment.this.getActivity().getString(R.string.share_content));
                  }

               }
            });
         }
      } else if(this.rootView.getParent() != null) {
         ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
      }

      return this.rootView;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // On a reused view tree this writes to the same TextView that was bound on the first
      // inflation.
      this.contentText.setText(this.aboutText);
   }

   @Override
   public void onResume() {
      super.onResume();
      AnalyticsTrackers.getInstance().sendScreen("About Screen");
      // Guards the case where the fragment resumes without an attached host.
      if(this.host != null) {
         this.host.refresh();
         this.host.hideProgress();
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      // host is used without a null check; onStop runs before onDetach clears it.
      this.host.showProgress();
      this.host.hideProgress();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The cast throws ClassCastException unless the activity implements ActivityCallbacks.
      this.host = (ActivityCallbacks)activity;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.host = null;
   }
}
