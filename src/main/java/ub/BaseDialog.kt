package ub

typealias BaseDialog = app.base.BaseDialog
