package databinding

// MultiClickListener imports the rating sheet's binding from this package; it is the same class.
typealias RateBottomBinding = app.databinding.RateBottomBinding
