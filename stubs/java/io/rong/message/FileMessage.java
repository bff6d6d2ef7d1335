/* Stand-in for RongCloud IMLib's FileMessage (not served on Maven Central): a file sent by its local content Uri and name (FilePlugin). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private Uri localPath;
    private String name;

    private FileMessage(Uri localPath, String name) {
        this.localPath = localPath;
        this.name = name;
    }

    protected FileMessage(Parcel in) {
        localPath = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
    }

    public static FileMessage obtain(Uri localPath, String name) {
        return new FileMessage(localPath, name);
    }

    public String getName() {
        return name;
    }

    @Override
    public byte[] encode() {
        // This stub encodes to an empty array, unlike IMLib's FileMessage, which writes the file's
        // details as JSON.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(localPath, flags);
        dest.writeString(name);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source);
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
