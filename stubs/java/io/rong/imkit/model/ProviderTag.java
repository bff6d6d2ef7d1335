/* Stand-in for RongCloud IMKit's ProviderTag (not served on Maven Central): ties a message provider to its content class and says how the chat row shows it. */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showSummaryWithName() default true;

    /** Shows the sender's portrait beside the message. */
    boolean showPortrait() default true;

    boolean showProgress() default true;

    /** Centres the message with no portrait. */
    boolean centerInHorizontal() default false;
}
