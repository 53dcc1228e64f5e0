package lf

typealias HexEncoder = app.util.HexEncoder
