package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.ImagesBinding
import imagebinding.ImageItemBinding

/** The signature row of the results. */
class ImageHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The document sides row of the results; [hasImages] shows its title. */
class ImagesHolder(val binding: ImagesBinding, val hasImages: Boolean) : RecyclerView.ViewHolder(binding.root)
