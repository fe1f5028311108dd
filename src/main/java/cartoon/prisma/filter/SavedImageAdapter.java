/*
 * Lists saved image files in a RecyclerView, one row per path, each with share and delete buttons.
 * inflateHolder picks one of two row layouts, and bindImage decodes the file and wires the buttons
 * to the row's position. The path list is kept by reference, so a delete also removes the entry
 * from the caller's list.
 */
package cartoon.prisma.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

public class SavedImageAdapter  extends RecyclerView.Adapter{
    public SavedImageAdapter(Activity activity, List<String> imagePaths) {
        this.activity=activity;
        this.imagePaths=imagePaths;
    }
    private Activity activity;
    List<String>imagePaths;
    @Override
    public int getItemCount() {
        return imagePaths.size()  ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from inflateHolder, so the cast to ImageHolder holds.
        ImageHolder holder = (ImageHolder)viewHolder;
        bindImage(holder,position);
    }

    private int scrollOffset = 0;
    public void bindImage(final ImageHolder holder, final int position){
        try {
            // Decodes the full-size file on the main thread during binding; if decoding fails,
            // decodeFile returns null and the image view is left empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position));
            holder.image.setImageBitmap(bitmap);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is fixed at bind time; it stays correct after deletions
                        // because the delete handler rebinds the rows that follow.
                        String path= imagePaths.get(position);
                        File mediaFile = new File(path);
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority string has to match a FileProvider declared for the
                            // app, or getUriForFile throws and the share is abandoned in the catch
                            // below.
                            uri = android.support.v4.content.FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName() + ".my.package.name.provider",
                                    mediaFile);
                        } else {
                            uri = Uri.fromFile(mediaFile.getAbsoluteFile());
                        }
                        final Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        // The flag lets the receiving app read the content URI without holding
                        // storage permission.
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.setType( "image/*");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                                uri);
                        // The intent is started directly, without a chooser; if no app can handle
                        // it, the exception is caught and printed.
                        activity.startActivity(sharingIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        new android.support.v7.app.AlertDialog.Builder(activity).setTitle("Delete").setMessage("Do you want to Delete?").setIcon(R.drawable.ic_rubbish_bin_delete_button).setPositiveButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String path= imagePaths.get(position);
                                        File file = new File(path);
                                        // Both branches drop the path from the list; only an
                                        // existing file is deleted and rescanned.
                                        if(file.exists())
                                        {
                                            file.delete();
                                            imagePaths.remove(position);
                                            notifyItemRemoved(position);
                                            // Rebinding from the removed index keeps the stored
                                            // positions aligned: deleting index 2 of 5 leaves 4
                                            // paths, and rows from index 2 on are bound again with
                                            // their new positions.
                                            notifyItemRangeChanged(position,imagePaths.size());
                                            // Rescanning the deleted path lets the system media
                                            // index drop the file.
                                            MediaScannerConnection.scanFile(activity.getApplicationContext(),
                                                    new String[] { path, null }, null, null);
                                        }else{
                                            imagePaths.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position,imagePaths.size());
                                        }
                                        dialog.dismiss();

                                    }
                                }).setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /**
     * layoutMode is read only when a holder is created, so changing it affects only rows built
     * afterwards.
     */
    public ImageHolder inflateHolder(ViewGroup parent, int viewType){
        View v;
        if(SavedImage.layoutMode==0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_your_image, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_your_image1, parent, false);
        }
        return new ImageHolder(v);
    }
    /**
     * Both row layouts are searched with the same three ids, so bindImage works with either
     * layout.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public ImageView shareButton;
        public ImageView deleteButton;
        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_content);
            shareButton = itemView.findViewById(R.id.img_share_image);
            deleteButton = itemView.findViewById(R.id.img_delete);
        }
    }
}
