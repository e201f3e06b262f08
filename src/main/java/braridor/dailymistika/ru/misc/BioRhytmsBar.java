/*
 * Shows three or four signed biorhythm readings as progress bars and percent labels, one bar and
 * one label per reading. A negative reading mirrors its bar with a 180 degree Y rotation, so the
 * bar fills from the other side. The bar's length is the whole-number magnitude on a 0..1000
 * scale, so a magnitude of 100 fills it. Each label shows the magnitude to one decimal place, with
 * a leading minus added by hand. The two animated methods move the bars from their current
 * progress, and count the labels up from zero, over 1000 ms. The third method sets the same end
 * state at once.
 */
package braridor.dailymistika.ru.misc;

import static java.lang.Math.abs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BioRhytmsBar {


    /**
     * Needs values to hold at least three entries: index 0 goes to the physical views, 1 to the
     * emotional and 2 to the intellectual. Each bar, label and array entry must be non-null.
     */
    public static void setBioRhytmsBar(ProgressBar physic_bio, ProgressBar emot_bio, ProgressBar intel_bio,
                                   TextView physic_text, TextView emot_text, TextView intel_text, float[] values){
        //Biorithms bars
        if (values[0]<0){
            // Rotation is reset to 0 for non-negative values, because the same bar may have been
            // mirrored by an earlier call.
            physic_bio.setRotationY(180);
        } else {
            physic_bio.setRotationY(0);
        }
        if (values[1]<0){
            emot_bio.setRotationY(180);
        } else {
            emot_bio.setRotationY(0);
        }
        if (values[2]<0){
            intel_bio.setRotationY(180);
        } else {
            intel_bio.setRotationY(0);
        }

        // The max is set before the animator starts, so the target is measured on the 0..1000
        // scale. The cast truncates before scaling: 45.67 gives 45, so progress 450; -45.67 gives
        // -45, then abs gives 450 on a mirrored bar.
        physic_bio.setMax(1000);
        // Starting from getProgress() makes a repeat call glide from the previous reading rather
        // than jump back to empty.
        ObjectAnimator progressAnimator1 = ObjectAnimator.ofInt(physic_bio,"progress", physic_bio.getProgress(),abs((int) values[0])*10);
        progressAnimator1.setDuration(1000);
        progressAnimator1.setInterpolator(new DecelerateInterpolator());
        progressAnimator1.start();
        emot_bio.setMax(1000);
        ObjectAnimator progressAnimator2 = ObjectAnimator.ofInt(emot_bio,"progress", emot_bio.getProgress(), abs((int) values[1])*10);
        progressAnimator2.setDuration(1000);
        progressAnimator2.setInterpolator(new DecelerateInterpolator());
        progressAnimator2.start();
        intel_bio.setMax(1000);
        ObjectAnimator progressAnimator3 = ObjectAnimator.ofInt(intel_bio,"progress", intel_bio.getProgress(),abs((int) values[2])*10);
        progressAnimator3.setDuration(1000);
        progressAnimator3.setInterpolator(new DecelerateInterpolator());
        progressAnimator3.start();

        //bio numbers
        ValueAnimator animator1 = new ValueAnimator();
        // The label target is kept in tenths, unlike the bar: 45.67 becomes 456.7, which truncates
        // to 456 and is shown as 45.6 while the bar sits at 450. A value of -0.05 truncates to 0
        // and shows "-0.0 %".
        animator1.setObjectValues(0, abs((int) (values[0] * 10)));
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Integer start and end values give whole-number frames. Storing the frame in a
                // float makes value / 10 a float division, so 456 prints as 45.6 and not 45.
                float value = (int) animation.getAnimatedValue();
                // The sign is read from the array on every frame, so the caller's array should
                // stay unchanged for the 1000 ms run.
                if (values[0]>=0){
                    physic_text.setText((value / 10) + " %");
                } else {
                    // The animated number is always a magnitude, so the minus sign has to be added
                    // here for negative readings.
                    physic_text.setText("-"+(value / 10) + " %");
                }

            }
        });

        animator1.setDuration(1000);
        animator1.start();

        ValueAnimator animator2 = new ValueAnimator();
        animator2.setObjectValues(0, abs((int) (values[1] * 10)));
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[1]>=0){
                    emot_text.setText((value / 10) + " %");
                } else {
                    emot_text.setText("-"+(value / 10) + " %");
                }
            }
        });

        animator2.setDuration(1000);
        animator2.start();

        ValueAnimator animator3 = new ValueAnimator();
        animator3.setObjectValues(0, abs((int) (values[2] * 10)));
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[2]>=0){
                    intel_text.setText((value / 10) + " %");
                } else {
                    intel_text.setText("-"+(value / 10) + " %");
                }
            }
        });
        animator3.setDuration(1000);
        animator3.start();
    }

    /**
     * Same as setBioRhytmsBar, plus a fourth bar and label fed from values[3]. Needs at least four
     * entries.
     */
    public static void setBioRhytmsBarAdditional(ProgressBar physic_bio, ProgressBar emot_bio, ProgressBar intel_bio,
                                                 ProgressBar intuit_bio, TextView physic_text, TextView emot_text,
                                                 TextView intel_text, TextView intuit_text, float[] values){
        //Biorithms bars
        if (values[0]<0){
            physic_bio.setRotationY(180);
        } else {
            physic_bio.setRotationY(0);
        }
        if (values[1]<0){
            emot_bio.setRotationY(180);
        } else {
            emot_bio.setRotationY(0);
        }
        if (values[2]<0){
            intel_bio.setRotationY(180);
        } else {
            intel_bio.setRotationY(0);
        }
        // The fourth bar follows the same mirroring rule as the first three.
        if (values[3]<0){
            intuit_bio.setRotationY(180);
        } else {
            intuit_bio.setRotationY(0);
        }
        physic_bio.setMax(1000);
        ObjectAnimator progressAnimator1 = ObjectAnimator.ofInt(physic_bio,"progress", physic_bio.getProgress(),abs((int) values[0])*10);
        progressAnimator1.setDuration(1000);
        progressAnimator1.setInterpolator(new DecelerateInterpolator());
        progressAnimator1.start();
        emot_bio.setMax(1000);
        ObjectAnimator progressAnimator2 = ObjectAnimator.ofInt(emot_bio,"progress", emot_bio.getProgress(), abs((int) values[1])*10);
        progressAnimator2.setDuration(1000);
        progressAnimator2.setInterpolator(new DecelerateInterpolator());
        progressAnimator2.start();
        intel_bio.setMax(1000);
        ObjectAnimator progressAnimator3 = ObjectAnimator.ofInt(intel_bio,"progress", intel_bio.getProgress(),abs((int) values[2])*10);
        progressAnimator3.setDuration(1000);
        progressAnimator3.setInterpolator(new DecelerateInterpolator());
        progressAnimator3.start();
        intuit_bio.setMax(1000);
        // With values[3] = -12.9, the cast gives -12 and abs gives 12, so this bar animates to 120
        // of 1000 on a mirrored bar.
        ObjectAnimator progressAnimator4 = ObjectAnimator.ofInt(intuit_bio,"progress", intuit_bio.getProgress(),abs((int) values[3])*10);
        progressAnimator4.setDuration(1000);
        progressAnimator4.setInterpolator(new DecelerateInterpolator());
        progressAnimator4.start();

        //bio numbers
        ValueAnimator animator1 = new ValueAnimator();
        animator1.setObjectValues(0, abs((int) (values[0] * 10)));
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[0]>=0){
                    physic_text.setText((value / 10) + " %");
                } else {
                    physic_text.setText("-"+(value / 10) + " %");
                }
            }
        });

        animator1.setDuration(1000);
        animator1.start();

        ValueAnimator animator2 = new ValueAnimator();
        animator2.setObjectValues(0, abs((int) (values[1] * 10)));
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[1]>=0){
                    emot_text.setText((value / 10) + " %");
                } else {
                    emot_text.setText("-"+(value / 10) + " %");
                }
            }
        });

        animator2.setDuration(1000);
        animator2.start();

        ValueAnimator animator3 = new ValueAnimator();
        animator3.setObjectValues(0, abs((int) (values[2] * 10)));
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[2]>=0){
                    intel_text.setText((value / 10) + " %");
                } else {
                    intel_text.setText("-"+(value / 10) + " %");
                }
            }
        });
        animator3.setDuration(1000);
        animator3.start();

        ValueAnimator animator4 = new ValueAnimator();
        // With values[3] = -12.9, the target is 129 tenths, so the label counts up to "-12.9 %".
        animator4.setObjectValues(0, abs((int) (values[3] * 10)));
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (int) animation.getAnimatedValue();
                if (values[3]>=0){
                    intuit_text.setText((value / 10) + " %");
                } else {
                    intuit_text.setText("-"+(value / 10) + " %");
                }

            }
        });
        animator4.setDuration(1000);
        animator4.start();
    }

    /**
     * Reaches the same final bars and labels as setBioRhytmsBar with no tween. Any running
     * animators on these views are not stopped here.
     */
    public static void setBioRhytmsBarNoAnimation(ProgressBar physic_bio, ProgressBar emot_bio, ProgressBar intel_bio,
                                                   TextView physic_text, TextView emot_text, TextView intel_text, float[] values){
        //Biorithms bars
        if (values[0]<0){
            physic_bio.setRotationY(180);
        } else {
            physic_bio.setRotationY(0);
        }
        if (values[1]<0){
            emot_bio.setRotationY(180);
        } else {
            emot_bio.setRotationY(0);
        }
        if (values[2]<0){
            intel_bio.setRotationY(180);
        } else {
            intel_bio.setRotationY(0);
        }

        physic_bio.setMax(1000);
        emot_bio.setMax(1000);
        intel_bio.setMax(1000);

        // setProgress jumps straight to the truncated, scaled magnitude: 7.9 gives 70.
        physic_bio.setProgress(abs((int) values[0])*10);
        emot_bio.setProgress(abs((int) values[1])*10);
        intel_bio.setProgress(abs((int) values[2])*10);



        //bio numbers
        float value = abs((int) (values[0] * 10));
        // value holds the magnitude in tenths as a float, so value / 10 prints one decimal: -7.94
        // becomes 79, shown as "-7.9 %".
        if (values[0]>=0){
            physic_text.setText((value / 10) + " %");
        } else {
            physic_text.setText("-"+(value / 10) + " %");
        }
         // The one local is reused for each reading; it is reassigned before every use.
         value = abs((int) (values[1] * 10));
        if (values[1]>=0){
            emot_text.setText((value / 10) + " %");
        } else {
            emot_text.setText("-"+(value / 10) + " %");
        }
         value = abs((int) (values[2] * 10));
        if (values[2]>=0){
            intel_text.setText((value / 10) + " %");
        } else {
            intel_text.setText("-"+(value / 10) + " %");
        }

    }

}
