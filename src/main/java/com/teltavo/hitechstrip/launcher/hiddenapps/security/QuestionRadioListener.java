/*
 * Tracks the chosen security question. Each change of the checked radio button copies that
 * button's text into the static SecurityQuestionFragment.selectedQuestion. QuestionDoneListener
 * later reads that field and persists it.
 */
package com.teltavo.hitechstrip.launcher.hiddenapps.security;

import android.widget.RadioGroup;

import com.teltavo.hitechstrip.launcher.R;

class QuestionRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SecurityQuestionFragment fragment;

    QuestionRadioListener(SecurityQuestionFragment frag) {
        fragment = frag;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The returned ID is not kept; the switch below works from checkedId.
        group.getCheckedRadioButtonId();

        // Each radioN ID maps to child index N-1 of the group. For example, radio3 reads
        // getRadioText(2, group), the third child's text. The layout order of the buttons must
        // match this mapping. An ID outside radio1 to radio11, such as -1 when the check is
        // cleared, matches no case and leaves the previous selection in place.
        switch (checkedId) {
            case R.id.radio1: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(0, group);
                break;
            }
            case R.id.radio2: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(1, group);
                break;
            }
            case R.id.radio3: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(2, group);
                break;
            }
            case R.id.radio4: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(3, group);
                break;
            }
            case R.id.radio5: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(4, group);
                break;
            }
            case R.id.radio6: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(5, group);
                break;
            }
            case R.id.radio7: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(6, group);
                break;
            }
            case R.id.radio8: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(7, group);
                break;
            }
            case R.id.radio9: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(8, group);
                break;
            }
            case R.id.radio10: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(9, group);
                break;
            }
            case R.id.radio11: {
                SecurityQuestionFragment.selectedQuestion = fragment.getRadioText(10, group);
                break;
            }
        }
    }
}
